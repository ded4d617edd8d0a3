// Stand-in for the maker's thread helper: c is the main thread.
package com.dreamlin.utils

import android.os.Looper

object ThreadUtils {
    val c: Thread
        get() = Looper.getMainLooper().thread
}
