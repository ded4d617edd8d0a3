// Stand-in for the maker's device library: device strings from android.os.Build.
package com.dreamlin.device

import android.os.Build

class DeviceInfo {
    companion object a_4 {
        fun d(): String? = Build.MODEL

        fun a(): String = Build.MANUFACTURER

        fun f(): String? = Build.VERSION.RELEASE
    }
}
