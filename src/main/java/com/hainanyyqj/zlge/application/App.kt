package com.hainanyyqj.zlge.application

import android.app.Application
import android.content.pm.ApplicationInfo
import com.dreamlin.data_core.share.CoreMMKV
import com.dreamlin.utils.Toast

class App : Application() {
    /** 1 for a normal start; a process that comes up straight into AppActivity is at 0. */
    private var startState = 0

    fun j() = startState

    fun n(state: Int) {
        startState = state
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        CoreMMKV.initialize(this)
        Toast.a.init(this)
        p3.b_2.init(this)
    }

    companion object l {
        private lateinit var app: App

        fun a() = app

        /** Whether the app is debuggable. */
        fun c() = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
