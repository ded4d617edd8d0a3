/*
 * Robolectric tests of the ads AppActivity puts over the Unity player. They cover the static ad,
 * the large native image, the insert ad with its skip gate, the cover with its max eCPM pushes,
 * the hot splash on resume and the delayed switch to a normal start. The ad views are found among
 * the player's direct children.
 */
package com.unity3d.player

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.dreamlin.data_core.interceptor.Common
import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.application.App
import com.hainanyyqj.zlge.business.splash.HotSplashFragment
import com.hainanyyqj.zlge.entity.CommonConfig
import com.hainanyyqj.zlge.entity.CommonConfig.AdConf
import com.qq.e.ads.nativ.widget.NativeAdContainer
import org.junit.Assert.*
import org.junit.Test

class AdTest : AppTest() {
    private val children get() = (0 until player.childCount).map { player.getChildAt(it) }
    /**
     * Null unless exactly one NativeAdContainer is a direct child of the player.
     */
    private val staticRoot get() = children.singleOrNull { it is NativeAdContainer } as ViewGroup?
    private val nativeContainer get() = player.findViewById<ViewGroup>(R.id.ad_native_container)

    /**
     * Clicks the first child of the container's first child, where these tests expect the ad's
     * close control.
     */
    private fun closeAd(container: ViewGroup) = (container.getChildAt(0) as ViewGroup).getChildAt(0).performClick()

    private fun showStatic(staticImage: Int, check: Boolean = false) {
        launch(config = CommonConfig(check = check, ad = AdConf(2, staticImage, null)))
        activity.showStaticAd(1080, 2400, "page", 0.1f)
    }

    @Test
    fun staticAdShowsOnceUnderTheNativeOverlay() {
        launch(config = CommonConfig(ad = AdConf(2, 1, null)))
        player.removeAllViews()
        activity.showNativeImage(300, 400, "page")
        // Called before the native image loads, the root stays invisible. The second call reuses
        // that root instead of adding another.
        activity.showStaticAd(1080, 2400, "page", 0.1f)
        val root = staticRoot!!
        assertEquals(View.INVISIBLE, root.visibility)
        activity.showStaticAd(1080, 2400, "page", 0.1f)
        idle()
        assertSame(root, staticRoot)
        assertEquals(View.VISIBLE, root.visibility)
        // The top margin is 0.1 × 2400 = 240 px plus 77 dp.
        assertEquals(240 + activity.dp2px(77), (root.layoutParams as FrameLayout.LayoutParams).topMargin)
        // The static root must sit below the native overlay in the drawing order.
        assertTrue(children.indexOf(root) < children.indexOf(nativeContainer.parent as View))
    }

    @Test
    fun staticAdCloseOrFailureRemovesIt() {
        showStatic(1)
        idle()
        val root = staticRoot!!
        closeAd(root)
        assertNull(staticRoot)
        activity.showStaticAd(1080, 2400, "page", 0f)
        assertNotSame(root, staticRoot)
        // With static position 0, the root is expected to be gone once the load finishes.
        showStatic(0)
        idle()
        assertNull(staticRoot)
        showStatic(1, check = true)
        // In review mode no static root is added at all.
        assertNull(staticRoot)
    }

    @Test
    fun largeImageShowsAndCloses() {
        launch(config = CommonConfig(ad = AdConf(2, null, null)))
        activity.showNativeImage(300, 400, "page")
        val root = nativeContainer.parent as View
        assertEquals(View.INVISIBLE, root.visibility)
        idle()
        assertEquals(View.VISIBLE, root.visibility)
        closeAd(nativeContainer)
        assertNull(root.parent)
    }

    @Test
    fun insertAdFollowsTheFrontAndTheDailyGate() {
        launch(config = CommonConfig(insertSkip = 1, ad = AdConf(null, null, 3)))
        val count = player.childCount
        controller.pause()
        // While paused, the call neither shows an ad nor counts a skip.
        activity.showInsertAd(true)
        controller.resume()
        // With insertSkip 1, the first chance is skipped because 0 < 1, which raises insertSkipped
        // to 1.
        activity.showInsertAd(false)
        idle()
        assertEquals(count, player.childCount)
        assertEquals(1, CoreMMKV.mmkv.decodeInt("insertSkipped"))
        // Now 1 ≥ 1, so the ad shows and the counter resets to 0.
        activity.showInsertAd(false)
        idle()
        assertEquals(count + 1, player.childCount)
        assertEquals(0, CoreMMKV.mmkv.decodeInt("insertSkipped"))
        // A config with no insert position shows nothing, even with showNow set.
        launch().showInsertAd(true)
        idle()
        assertEquals(count, player.childCount)
    }

    @Test
    fun hideCoverPushesTheMaxEcpmAgainOnlyOnceLoaded() {
        launch().showCover()
        assertEquals(1, children.count { it is ImageView })
        SdkAdLoader.bid = 7.0
        // The first load is not finished yet, so this push carries ecpm 0 even though bid is 7.
        activity.hideCover()
        idle(200)
        assertEquals(0, children.count { it is ImageView })
        assertEquals(listOf("{\"ecpm\":0}"), sent("maxEcpm"))
        // Finishing the preload sends a second push within 5 s, now with the bid of 7.
        c7.AdPreloader.preload(false, "test")
        idle(5000)
        assertEquals(listOf("{\"ecpm\":0}", "{\"ecpm\":7}"), sent("maxEcpm"))
        assertEquals(7, Common.headers["dmp"])
        SdkAdLoader.loadFirstFinish = false
        activity.hideCover()
        idle(5200)
        // With loading marked unfinished again, one more hideCover adds exactly one push in 5.2 s.
        assertEquals(3, sent("maxEcpm").size)
    }

    @Test
    fun resumeShowsTheHotSplashAfterHotTimeAndReloadsTheAds() {
        // hotTime 0 makes any time in the background long enough for the hot splash.
        launch(config = CommonConfig(hotTime = 0, ad = AdConf(null, 1, null)))
        assertTrue(activity.currentFragment is HotSplashFragment)
        idle(HotSplashFragment.SPLASH_MS)
        assertNull(activity.currentFragment)
        activity.showStaticAd(1080, 2400, "page", 0f)
        idle()
        val ad = staticRoot!!.getChildAt(0)
        controller.pause().resume()
        idle()
        assertTrue(activity.currentFragment is HotSplashFragment)
        // A resume after the splash reloads the static ad, so the ad view is a new one.
        assertNotSame(ad, staticRoot!!.getChildAt(0))
        // An immediate pause and resume never reaches a hotTime of 60 seconds.
        launch(config = CommonConfig(hotTime = 60))
        controller.pause().resume()
        assertNull(activity.currentFragment)
        // Review mode shows no hot splash, even with hotTime 0.
        launch(config = CommonConfig(hotTime = 0, check = true))
        assertNull(activity.currentFragment)
    }

    @Test
    fun resumeWithoutStoredProductDoesNothingMore() {
        launch(config = CommonConfig(hotTime = 0))
        idle(HotSplashFragment.SPLASH_MS)
        i3.a.w().n().product = null
        val fronts = i3.a.w().fronts
        // After the clear, a resume must leave fronts unchanged and show no splash.
        controller.pause().resume()
        assertEquals(fronts, i3.a.w().fronts)
        assertNull(activity.currentFragment)
    }

    @Test
    fun abnormalStartBecomesNormalOnTheDelayedResume() {
        launch(state = 0)
        // The start turns normal at exactly 3000 ms: the state is still 0 at 2900 ms and 1 at 3000
        // ms.
        idle(2900)
        assertEquals(0, App.instance.startState)
        idle(100)
        assertEquals(1, App.instance.startState)
    }
}
