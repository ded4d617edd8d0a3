package c7

import com.coohua.adsdkgroup.loader.SdkAdLoader

object AdPreloader {
    /** Preloads the ads, for a hot or a cold start of activityName. */
    fun preload(hot: Boolean, activityName: String) {
        x6.Logger.d("预加载广告 hot=$hot $activityName")
        SdkAdLoader.preload()
    }
}
