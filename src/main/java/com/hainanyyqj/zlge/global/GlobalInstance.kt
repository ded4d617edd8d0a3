package com.hainanyyqj.zlge.global

import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.entity.CommonConfig

/** The config that the app holds in memory. */
object GlobalInstance {
    var config: CommonConfig? = null
        private set

    /** Holds the config and saves it, so that an abnormal start can load it again. */
    fun save(config: CommonConfig?) {
        this.config = config
        config?.let { CoreMMKV.mmkv.encode(CommonConfig::class.java.name, it) }
    }

    /** Review ("check") mode. */
    fun isCheck() = config?.check == true

    fun isFakeReopen() = config?.fakeReopen == true
}
