package com.hainanyyqj.zlge.global

import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.entity.CommonConfig

/** The config that the app holds in memory. */
class GlobalInstance {
    companion object g_6 {
        private var config: CommonConfig? = null

        fun d() = config

        /** Holds the config and saves it, so that an abnormal start can load it again. */
        fun x(config: CommonConfig?) {
            this.config = config
            config?.let { CoreMMKV.mmkv.encode(CommonConfig::class.java.name, it) }
        }

        /** Review ("check") mode. */
        fun k() = config?.check == true

        fun l() = config?.fakeReopen == true
    }
}
