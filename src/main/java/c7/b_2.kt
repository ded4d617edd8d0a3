package c7

import com.coohua.adsdkgroup.loader.SdkAdLoader

class b_2 {
    companion object a_4 {
        /** Preloads the ads, for a hot or a cold start of activityName. */
        fun c(hot: Boolean, activityName: String) {
            x6.Logger.d("预加载广告 hot=$hot $activityName")
            SdkAdLoader.preload()
        }
    }
}
