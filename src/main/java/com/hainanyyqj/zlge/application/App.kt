package com.hainanyyqj.zlge.application

import android.app.Application
import android.content.pm.ApplicationInfo
import com.dreamlin.data_core.share.CoreMMKV
import com.dreamlin.utils.Toast

class App : Application() {
    /** 1 for a normal start; a process that comes up straight into AppActivity is at 0. */
    var startState = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        CoreMMKV.initialize(this)
        Toast.a.init(this)
        p3.b_2.init(this)
    }

    companion object {
        lateinit var instance: App
            private set

        fun isDebuggable() = instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
