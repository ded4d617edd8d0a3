/*
 * Adds native views on top of the mUnityPlayer container: a cover image, a large-image native ad,
 * a top static-image ad, an insert ad, update overlays and a login dialog, all built in code
 * rather than from a layout resource. onInit creates the game callbacks and then splits between a
 * normal start (startState 1) and an abnormal one that reloads config from MMKV, asks for phone
 * permission and preloads ads. onPause stamps lastTimeMillis, and onResume measures time away
 * against hotStartupTime to decide on HotSplashFragment before reloading the static and insert
 * ads. Much of this is gated by isCheck(), which freezes the check flag on first use, and by
 * GlobalInstance.config, whose ad fields decide which ads can be built.
 */
package com.unity3d.player

import android.app.ActivityManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.coohua.adsdkgroup.hit.UserProperty
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.dreamlin.adapt.AutoSize
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.data_core.interceptor.Common
import com.dreamlin.data_core.share.CoreMMKV
import com.dreamlin.device.DeviceInfo
import com.dreamlin.extension.d
import com.dreamlin.extension.view.d
import com.dreamlin.utils.ThreadUtils
import com.dreamlin.utils.Toast
import com.hainanyyqj.zlge.application.App
import com.hainanyyqj.zlge.business.splash.HotSplashFragment
import com.hainanyyqj.zlge.business.splash.LoginFragment
import com.hainanyyqj.zlge.business.update.OverlayUpdate
import com.hainanyyqj.zlge.business.update.OverlayUpdateMust
import com.hainanyyqj.zlge.entity.CommonConfig
import com.hainanyyqj.zlge.entity.HardwareInfo
import com.hainanyyqj.zlge.entity.MaxEcpm
import com.hainanyyqj.zlge.global.GlobalInstance
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.tencent.bugly.crashreport.CrashReport
import com.unity3d.player.bridge.CocosCallNativeBridge
import com.unity3d.player.bridge.NativeCallCocosBridge

import d7.Ad

import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppActivity : UnityPlayerActivity() {
    /**
     * Each ad slot keeps its inflated root and the NativeAdContainer inside it. Both are set
     * together only when mUnityPlayer is non-null, and closeStaticAd or closeNativeAd clears them
     * together, so a non-null root means it was added to mUnityPlayer.
     */
    private var staticContainer: NativeAdContainer? = null
    private var staticRoot: View? = null
    private var nativeContainer: NativeAdContainer? = null
    private var nativeRoot: View? = null
    /**
     * Computed once, when the activity object is built, by multiplying hotTime by 1000, so the
     * default 150 gives 150000 ms. A config saved later in onInit does not change this value.
     */
    private val hotStartupTime = (GlobalInstance.config?.hotTime ?: 150L) * 1000
    /**
     * Built on the first handleTokenExpired and reused after that.
     */
    private var tokenDialog: AlertDialog? = null


    /**
     * True from onResume until onPause; showInsertAd builds nothing while it is false.
     */
    var onFronted = false

    /**
     * Starts at construction time and is restamped in every onPause; resumeAd compares the time
     * elapsed since then with hotStartupTime.
     */
    private var lastTimeMillis : Long = System.currentTimeMillis()

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set to true only by the abnormal-start path of onInit.
     */
    private var needRestart = false

    /**
     * Becomes 0 in onSaveInstanceState and 1 again in onRestoreInstanceState.
     */
    private var state = 1

    /**
     * One-shot actions run from onResume. Each resume removes and runs only the first entry, so
     * three queued actions need three resumes, and they run in insertion order.
     */
    val resumeAction = ArrayList<() -> Unit>()

    /**
     * This is read once, on first use. isCheck() keeps that first value even if review mode changes later,
     * while the direct GlobalInstance.isCheck() calls read the live value.
     */
    private val checkState by lazy { GlobalInstance.isCheck() }

    private fun isCheck(): Boolean {
        return checkState
    }

    /**
     * onInit schedules this with no initial delay and a one-second fixed delay. Ticks that see an
     * empty token do nothing, so it keeps polling until a token appears. On the first tick that
     * finds one, it sends "register" only when isFirstDay is true, then sends "login", then shuts
     * the executor down. A shut-down ScheduledExecutorService does not rerun periodic tasks, so
     * these reports go out once per executor. If either report throws, later runs are suppressed
     * as well.
     */
    inner class UploadRunnable : Runnable {
        override fun run() {
            if (!TextUtils.isEmpty(p7.User.token())) {
                if (c7.AdCounter.isFirstDay()) {
                    p7.User.report("register", 3)
                }

                p7.User.report("login", 1)

                // This throws if scheduleExecutor was never assigned. Short of onDestroy, shutdown
                // happens only after both events are sent, which requires a token.
                scheduleExecutor!!.shutdown()
            }

        }
    }

    /**
     * Created in onInit and shut down by UploadRunnable or by onDestroy, whichever comes first.
     */
    private var scheduleExecutor: ScheduledExecutorService? = null


    /**
     * All five callback handles are created in onInit. Until then they are null, and the ?. calls
     * that use them do nothing.
     */
    private var gameRestart: NativeCallCocosBridge.CallbackFunction? = null

    private var noticeDeviceInfo: NativeCallCocosBridge.CallbackFunction? = null

    private var maxEcpm: NativeCallCocosBridge.CallbackFunction? = null

    private var fakeReopen: NativeCallCocosBridge.CallbackFunction? = null

    private var gameReload: NativeCallCocosBridge.CallbackFunction? = null

    private var nativeSkip = 0
    private var nativeCounter = 0

    private var showNative = true

    /**
     * Posts to the main looper and fires 500 ms later. Any null device field becomes an empty
     * string, and oaid is read from MMKV with "" as the default. If noticeDeviceInfo is still null
     * when the post runs, nothing is sent.
     */
    private fun delayNoticeCocosUpdateDeviceInfo() {
        handler.postDelayed({
            noticeDeviceInfo?.run {
                callback(
                    HardwareInfo(
                        DeviceInfo.a_4.d() ?: "",
                        CoreMMKV.mmkv.decodeString("oaid", "") ?: "",
                        DeviceInfo.a_4.a(),
                        DeviceInfo.a_4.f() ?: ""
                    )
                )
            }
        }, 500)

    }

    /**
     * Both branches write the current max eCPM into Common.headers["dmp"] and send it to the game
     * straight away. Only when the first load has not finished is one more attempt queued. Any
     * exception is printed and posted to CrashReport rather than thrown.
     */
    private fun delayNoticeMaxEcpm() {
        try {
            if (SdkAdLoader.isLoadFirstFinish()) {
                val ecpm: Int = SdkAdLoader.getMaxEcpm().toInt()
                Common.headers["dmp"] = ecpm
                maxEcpm?.run {
                    callback(
                        MaxEcpm(ecpm)
                    )
                }
            } else {
                val ecpm: Int = SdkAdLoader.getMaxEcpm().toInt()
                Common.headers["dmp"] = ecpm
                maxEcpm?.run {
                    callback(
                        MaxEcpm(ecpm)
                    )
                }

                // The block passed with 5000L sends a new value only if isLoadFirstFinish is true
                // by then. Otherwise this method makes no further update, and the header keeps the
                // earlier value.
                t6.Delay.launch(lifecycleScope, 5000L) {
                    if (SdkAdLoader.isLoadFirstFinish()) {
                        val mecpm: Int = SdkAdLoader.getMaxEcpm().toInt()
                        Common.headers["dmp"] = mecpm
                        maxEcpm?.run {
                            callback(
                                MaxEcpm(mecpm)
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e, ThreadUtils.c)
        }


    }

    /**
     * Finishes and removes every app task before killing the process, so no task is left behind,
     * then ends this process by its own pid.
     */
    private fun killSelf() {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val list = manager.appTasks
        for (item in list) {
            item.finishAndRemoveTask()
        }
        manager.killBackgroundProcesses(packageName)
        Process.killProcess(Process.myPid())
    }

    private fun logMemory() {
        // 创建一个显示内存使用情况的 TextView
        val textView = TextView(this)
        val frameLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        frameLayoutParams.gravity = Gravity.BOTTOM

        // 设置 TextView 的背景颜色和文本颜色
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        textView.setTextColor(Color.WHITE)

        // 将 TextView 添加到当前的布局中
        mUnityPlayer?.addView(textView, frameLayoutParams)


        val countDownInterval = 1000L // 每秒刷新一次
        val totalTime = Long.MAX_VALUE

        val timer = object : CountDownTimer(totalTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // 刷新内存使用情况
                textView.text = b7.Memory.usage(this@AppActivity)
            }

            override fun onFinish() {
            }
        }

        timer.start()

    }

    /**
     * Layout-resource content is ignored. Every view this activity shows is added to mUnityPlayer
     * in code, which is also why getLayoutId returns 0.
     */
    override fun setContentView(layoutResID: Int) {

    }

    private var coverImage: ImageView? = null

    /**
     * Adds one full-screen center-cropped image. coverImage is assigned even when mUnityPlayer is
     * null; in that case the image is never attached, and later calls do not retry because the
     * field is already set.
     */
    fun showCover() {
        if (coverImage == null) {
            coverImage = ImageView(this)
            coverImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
            coverImage!!.setImageResource(R.drawable.cover)
            mUnityPlayer?.addView(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Waits 200 ms on the main thread, pushes the max eCPM to the game, calls d() on the cover,
     * then drops the reference so a later showCover builds a new image.
     */
    fun hideCover() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            delayNoticeMaxEcpm()
            coverImage?.d()
            try {
                coverImage = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showBannerAd() {

    }

    override fun getLayoutId(): Int = 0

    override fun click(v: View) {

    }


    /**
     * AutoSize.a.b runs before super.onCreate. The cover is added after super and before
     * AppActivityObserver.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSize.a.b(this, App.instance)
        super.onCreate(savedInstanceState)
        showCover()
        AppActivityObserver.onCreate(this)
    }

    /**
     * Teardown runs in this order: the observer, the static ad and its views, the insert ad, then
     * the upload executor, so no further UploadRunnable ticks run once super tears the activity
     * down.
     */
    override fun onDestroy() {
        AppActivityObserver.onDestroy()
        closeStaticAd()
        insertAd?.release()
        scheduleExecutor?.shutdown()
        super.onDestroy()
    }

    /**
     * The callbacks are created before any early return, so the game can reach them in every start
     * mode.
     */
    override fun onInit() {
        p3.b_2.d()
        gameReload = NativeCallCocosBridge.CallbackFunction()
        gameRestart = NativeCallCocosBridge.CallbackFunction("gameRestart")
        noticeDeviceInfo = NativeCallCocosBridge.CallbackFunction("updateDeviceInfo")
        fakeReopen = NativeCallCocosBridge.CallbackFunction("fakeReopen")
        maxEcpm = NativeCallCocosBridge.CallbackFunction("maxEcpm")
        x6.Logger.d(
            "启动状态：${App.instance.startState}"
        )
        // In fake reopen mode, onInit stops here, after the bridge callbacks are created. Config
        // loading, the version check and video count reset are all skipped.
        if (GlobalInstance.isFakeReopen()) {
            return
        }
        // startState 1 is the normal start; any other value takes the abnormal-start path below.
        if (App.instance.startState == 1) {
            // The result is unused. The call only forces checkState's lazy value to be captured
            // now.
            isCheck()
        } else {
            // Abnormal start: if no config is in memory, it is read synchronously from MMKV under
            // the class name of CommonConfig and saved before anything below reads it.
            if (GlobalInstance.config == null) {
                val config = CoreMMKV.mmkv.decodeParcelable(
                    CommonConfig::class.java.name,
                    CommonConfig::class.java
                )
                x6.Logger.d(
                    "异常启动 同步读取配置：${config}"
                )
                GlobalInstance.save(config)
            }
            needRestart = true
            x6.Logger.d("异常启动")
            if (b7.PhonePermission.isMissing()) {
                b7.PhonePermission.request(this)
            }

            // Runs after the permission request. It sends device info 500 ms later and preloads
            // ads, waiting 1000 ms first when there is still no config.
            if (!isCheck()) {
                b7.PhonePermission.afterRequest(this) {
                    delayNoticeCocosUpdateDeviceInfo()
                    if (GlobalInstance.config == null) {
                        handler.postDelayed({
                            c7.AdPreloader.preload(false, AppActivity::class.java.name)
                        }, 1000)
                    } else {
                        c7.AdPreloader.preload(false, AppActivity::class.java.name)
                    }
                }
            }
        }
        // The large-image settings are copied only when a config exists; otherwise nativeSkip
        // stays 0 and showNative stays true.
        GlobalInstance.config?.run {
            nativeSkip = this.largeImageSkip
            showNative = showLargeImage
        }
        if (!isCheck()) {
            // Called without tips, so when no update is needed nothing is shown.
            checkVersion()
            m7.Notifications.postResident(App.instance, "resident_notification_id", 12)
        }

        // This runs when App.isDebuggable() or the live review mode is on.
        if (App.isDebuggable() || GlobalInstance.isCheck()) {
            n7.Debug.logMemory(this)
        }
        // The day check runs on every init, before the upload polling starts.
        resetVideoCount()
        scheduleExecutor = Executors.newSingleThreadScheduledExecutor()
        scheduleExecutor!!.scheduleWithFixedDelay(UploadRunnable(), 0, 1, TimeUnit.SECONDS)
    }


    /**
     * Builds a year-month-day key from the current calendar and resets the counters when it
     * differs from the stored "recentDay". A missing stored value reads as "", so the first run
     * always resets.
     */
    private fun resetVideoCount() {
        val recentDay: String = CoreMMKV.mmkv.decodeString("recentDay") ?: ""

        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so the middle number is one below the calendar month. The
        // key is only compared with strings built by this same format.
        val curDay = String.format("%d-%d-%d", year, month, day)

        if (recentDay != curDay) {
            c7.AdCounter.reset()
            CoreMMKV.mmkv.encode("recentDay", curDay)
        }
    }

    fun callGameReload(){
        gameReload?.callGameReload()
    }

    /**
     * Returns early when i3.a.w() is null or its n() result has no product. Otherwise it calls F()
     * first and then decides on the splash.
     */
    private fun resumeAd() {
        if (i3.a.w() == null) {
            return
        }
        val historyData: UserProperty? = i3.a.w().n()
        if (historyData?.product == null) {
            return
        }
        i3.a.w().F()

        if (App.instance.startState == 1) {
            // Example: with the default 150000 ms, a pause at 10000 and a resume at 170000 gives
            // 160000, which reaches the threshold and shows HotSplashFragment unless isCheck() is
            // true.
            if (System.currentTimeMillis() - lastTimeMillis >= hotStartupTime) {
                if (!isCheck()) {
                    navigateFragment(
                        HotSplashFragment::class.java.name,
                        { HotSplashFragment() })
                }
            }
        } else {
            // The first resume after an abnormal start shows no splash. It only switches
            // startState to 1, so later resumes use the timed check above.
            App.instance.startState = 1
        }

        // Both reloads also run when no splash is shown; each is skipped while its ad is null.
        staticAd?.reload()
        insertAd?.reload()

    }


    /**
     * Back goes to tryFinish unless the current fragment is an added, attached BaseFragment whose
     * m() returns true.
     */
    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment != null && fragment.isAdded && !fragment.isDetached && fragment is BaseFragment<*>) {
            if (!fragment.m()) {
                tryFinish()
            }
        } else {
            tryFinish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Back key-down is consumed and sent to onBackPressed. The matching key-up and all other keys
     * go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
            onBackPressed()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private var lastBack: Long = 0

    /**
     * Exit needs two presses less than 800 ms apart, and lastBack is updated on every press.
     * Example: presses at 0, 900 and 1500 ms show the message twice, then exit, because 1500 - 900
     * = 600.
     */
    private fun tryFinish() {
        val ms = System.currentTimeMillis()
        if (ms - lastBack < 800) {
            super.onBackPressed()
        } else {
            this.d(R.string.click_again_exit)
        }
        lastBack = ms


    }


    // 显示一个插屏（静态图片广告）
    private var insertAd: Ad? = null

    /**
     * Built on first use from the Repository instance.
     */
    private val versionCase: r6.CheckVersion by lazy {
        r6.CheckVersion(v6.a.Repository.instance)
    }

    // 检查升级
    fun checkVersion(tips: Boolean = false) {

        versionCase.invoke(Unit, lifecycleScope) {
            // Failures go to handleFailure. Success branches on force: 0 shows the optional
            // OverlayUpdate, 1 shows OverlayUpdateMust, and any other value only shows the toast
            // when tips is true.
            it.fold({ error ->
                handleFailure(error)
            }) { updateEntity ->
                when (updateEntity.force) {
                    0 -> {
                        navigateFragment(
                            OverlayUpdate::class.java.name,
                            {
                                OverlayUpdate(updateEntity)
                            })
                    }

                    1 -> {
                        navigateFragment(
                            OverlayUpdateMust::class.java.name,
                            {
                                OverlayUpdateMust(updateEntity)
                            })
                    }

                    else -> {
                        if (tips) {
                            Toast.a.b("暂无新版本!")
                        }
                    }
                }


            }
        }

    }


    private var staticAd: Ad? = null


    /**
     * Can be called repeatedly: the ad is released and nulled first, and the views are removed
     * only when both mUnityPlayer and staticRoot exist. Clearing staticRoot makes the next
     * showStaticAd inflate a new layout.
     */
    override fun closeStaticAd() {
        staticAd?.release()
        staticAd = null
        mUnityPlayer?.let {
            staticRoot?.run {
                it.removeView(this)
                staticRoot = null
                staticContainer = null
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


    }

    /**
     * Sends an empty string to the game's gameRestart callback; does nothing before onInit.
     */
    fun gameRestart() {
        gameRestart?.callback("")
    }


    fun sendFakeWechatWithdraw(amount: Int) {
        p6.WithdrawNotice.show(this, mUnityPlayer, amount)
    }

    private var nativeImage: Ad? = null

    /**
     * Same teardown as closeStaticAd: release the ad, then detach and forget the root so the next
     * showNativeImage inflates again.
     */
    fun closeNativeAd() {
        nativeImage?.run {
            release()
            nativeImage = null
        }
        mUnityPlayer?.let {
            nativeRoot?.run {
                it.removeView(this)
                nativeRoot = null
                nativeContainer = null
            }
        }
    }

    /**
     * The root is inflated and added once, at full size and anchored bottom-center, and reused
     * until closeNativeAd. Every call that gets past the checks builds a new ad with the caller's
     * width, height and page.
     */
    fun showNativeImage(width: Int, height: Int, page: String?) {
        if (nativeRoot == null && mUnityPlayer != null) {
            nativeRoot = LayoutInflater.from(this)
                .inflate(R.layout.layout_native_large_ad, mUnityPlayer, false)
            nativeContainer = if (nativeRoot is NativeAdContainer) {
                nativeRoot as NativeAdContainer
            } else {
                nativeRoot!!.findViewById(R.id.ad_native_container)
            }
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // The root stays invisible until the onShow block below sets both it and the container
            // visible.
            nativeRoot?.visibility = View.INVISIBLE
            mUnityPlayer?.addView(nativeRoot, layoutParams)
        }
        // Returns when mUnityPlayer was null, so nothing was inflated, or when the layout has no
        // NativeAdContainer root and no ad_native_container.
        if (nativeContainer == null) return
        // No ad is built unless the config has a largeImage value.
        GlobalInstance.config?.adConf()?.largeImage?.let {
            Log.d("Name@loadAd", "staticAd22222")

            nativeImage = Ad(
                this,
                page,
                0,
                nativeContainer,
                it,
                width,
                height,
            ).apply {
                onShow {
                    nativeRoot?.visibility = View.VISIBLE
                    nativeContainer?.visibility = View.VISIBLE
                }
                // onClose and onFail both run closeNativeAd, so the overlay is removed whichever
                // way the ad ends.
                onClose {
                    closeNativeAd()
                }
                onFail {
                    closeNativeAd()
                }

                show(true)
            }
        }

    }

    /**
     * The root is sized to the width argument and placed below the top by a share of the height
     * plus a dp offset that grows with height/width.
     */
    override fun showStaticAd(
        width: Int,
        height: Int,
        page: String,
        offsetRate: Float,
    ) {
        // In review mode, no static ad is ever shown.
        if (GlobalInstance.isCheck()) {
            return
        }
        if (staticRoot == null && mUnityPlayer != null) {
            staticRoot = LayoutInflater.from(this)
                .inflate(R.layout.layout_ad_static_image, mUnityPlayer, false)
            staticContainer =
                if (staticRoot is NativeAdContainer) (staticRoot as NativeAdContainer) else (staticRoot!!.findViewById(
                    R.id.ad_native_container
                ))
            val layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // Example: width 1080 and height 2340 give a ratio of 2.1667. Subtracting 1.7786666
            // leaves 0.388, times 40 is 15.5, plus 60 is 75.5, and toInt gives 75 dp. Any ratio at
            // or below 1.7786666 gives exactly 60.
            val offsetDp = 60 + 40 * max(0f, ((height / width.toFloat()) - 1.7786666f))
            layoutParams.topMargin =
                (height * offsetRate).toInt() + dp2px(offsetDp.toInt())
            // Like the native ad, the root is hidden until the onShow block reveals it.
            staticRoot!!.visibility = View.INVISIBLE
            if (nativeRoot != null) {
                // This keeps the static ad below the native overlay in drawing order.
                val indexOfChild = mUnityPlayer.indexOfChild(nativeRoot)
                if (indexOfChild >= 0) {
                    mUnityPlayer.addView(staticRoot, indexOfChild, layoutParams)
                } else {
                    mUnityPlayer.addView(staticRoot, layoutParams)
                }
            } else {
                mUnityPlayer.addView(staticRoot, layoutParams)
            }

        }
        if (staticContainer == null) return
        GlobalInstance.config?.adConf()?.staticImage?.let {
            Log.d("Name@loadAd", "staticAd")

            // The size passed here is fixed at 303 and px2dp(337), not the width and height
            // arguments. At density 3.0, px2dp(337) is 112.
            staticAd = Ad(
                this,
                page,
                0,
                staticContainer,
                it,
                303,
                px2dp(337),
            ).apply {
                onShow {
                    staticRoot?.visibility = View.VISIBLE
                    staticContainer?.visibility = View.VISIBLE
                }
                onClose {
                    closeStaticAd()
                }
                onFail {
                    closeStaticAd()
                }


                show()
            }
        }

    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. Example: 337 px at density 3.0 is 112.33,
     * and adding 0.5 gives 112.83, which truncates to 112.
     */
    fun px2dp(px: Int): Int {
        val density = resources.displayMetrics.density
        return ((px / density) + 0.5f).toInt()
    }


    fun getHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    fun getWidth(): Int {
        return resources.displayMetrics.widthPixels
    }


    /**
     * Truncates rather than rounds. Example: 75 dp at density 2.75 is 206.25, which becomes 206
     * px.
     */
    fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }


    /**
     * Nothing is built while the activity is not in front or when the config has no insert value.
     */
    override fun showInsertAd(showNow: Boolean) {
        if (!onFronted) {
            Log.d("Name@loadAd", "showInsertAd1111111")
            return
        }
        val insert: Int? = GlobalInstance.config?.adConf()?.insert

        if (insert != null) {
            // Without showNow, the ad is shown only when it is due; otherwise the skipped chance
            // is counted and nothing is shown.
            if (!showNow) {
                if (!c7.AdCounter.isInsertDue()) {
                    c7.AdCounter.skipInsert()
                    return
                }

            }
            x6.Logger.d("静态图广告====")


            // The ad is placed directly in mUnityPlayer with a fixed 350 by 650 size and a fixed
            // page name.
            insertAd = Ad(
                this,
                "游戏主页",
                0,
                mUnityPlayer,
                insert,
                350,
                650,
            ).apply {
                onShow {
                }
                onClose {
                    insertAd?.release()
                }

            }.also {
                it.show()
            }
            // Counted as soon as show() returns, whether or not onShow runs later.
            c7.AdCounter.insertShown()
            return
        }

        // Reached only when the config or its insert value is missing.
        Log.d("Name@loadAd", "showInsertAd1111111")
    }


    /**
     * dspModel lives in the companion object, so it already survives inside one process. Writing
     * it to the bundle lets onRestoreInstanceState bring it back after the process is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        state = 0
        super.onSaveInstanceState(outState)
        outState.putInt("dspModel", dspModel)
    }

    /**
     * From API level M (23) the restore is called directly. On older versions, an
     * IllegalArgumentException from the framework restore is printed and swallowed, so dspModel
     * and state are still restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) super.onRestoreInstanceState(
            savedInstanceState
        )
        else {
            try {
                super.onRestoreInstanceState(savedInstanceState)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        dspModel = savedInstanceState.getInt("dspModel", 0)
        state = 1
    }

    public override fun onResume() {
        super.onResume()
        // Only the head of the queue runs on this resume; the rest wait for later resumes.
        resumeAction.run {
            if (isNotEmpty()) {
                removeAt(0)()
            }
        }
        onFronted = true
        // The check flag here is the value frozen by checkState, not the live one.
        if (!isCheck()) {
            d7.AdState.paused = false
            if (App.instance.startState == 1) {
                resumeAd()
            } else {
                // After an abnormal start, resumeAd waits 3000 ms, and it is that run that
                // switches startState to 1.
                handler.postDelayed({
                    x6.Logger.d(
                        "异常启动, delay 3000ms resumeAd"
                    )
                    resumeAd()
                }, 3000)
            }
            // Runs 1000 ms after each resume, whether or not a splash was shown.
            handler.postDelayed({ c7.AdCounter.resetIfNewDay() }, 1000)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Clearing onFronted here blocks showInsertAd until the next resume. The timestamp sets
        // the start of the time away that resumeAd measures.
        onFronted = false
        lastTimeMillis = System.currentTimeMillis()
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // In fake reopen mode, a new intent is reported to the game as a fake reopen.
        if (GlobalInstance.isFakeReopen()) {
            fakeReopen?.callback("")
        }
    }

    fun JuheGameStage(id: Int) {
        x6.Logger.d(
            "Unity  SDK测试 :" + id
        )
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Inflated on first access, using mUnityPlayer only for layout params and not attaching it. It
     * is null if the layout's root is not a TextView.
     */
    val tvToast: TextView? by lazy {
        LayoutInflater.from(this).inflate(R.layout.widget_toast_test, mUnityPlayer, false) as? TextView
    }

    /**
     * Entry points for the game: the async one returns nothing to the caller, while callNative
     * returns the bridge's string result directly.
     */
    fun callNativeAsync(function: String, params: String?) {
        CocosCallNativeBridge.callNativeWithCallbackAsync(function, params)
    }

    fun callNative(function: String, params: String?): String {
        return CocosCallNativeBridge.callNative(function, params)

    }

    /**
     * Falls back to View.NO_ID while mUnityPlayer is null.
     */
    override fun getContainerId(): Int {
        return mUnityPlayer?.id ?: View.NO_ID
    }

    override fun setContainerId(id: Int) {

    }

    override fun handleTokenExpired() {
        super.handleTokenExpired()
        // The dialog is created once and reused on later expiries. "去登录" dismisses it too, so it can
        // be shown again; "退出" dismisses it and kills the process.
        if (tokenDialog == null) {
            tokenDialog = AlertDialog.Builder(this).setTitle("重要提示")
                .setMessage("登录已过期或无效用户，试试重新登录吧~").setPositiveButton("去登录") { _, _ ->
                    navigateFragment(
                        LoginFragment::class.java.name,
                        {
                            LoginFragment {
                                gameRestart()
                            }
                        })
                    tokenDialog?.dismiss()
                }.setNegativeButton("退出") { _, _ ->
                    tokenDialog?.dismiss()
                    killSelf()

                }.create()
        }
        tokenDialog?.show()
        // The "401" event is reported on every call, even when the dialog is already showing.
        j7.Event.report("401")
    }

    override fun hideLoading() {
    }

    companion object {
        private const val TAG = "AppActivity"

        /**
         * Static, so it is shared by every AppActivity instance in the process; it is also written
         * to and read from the saved-state bundle under "dspModel".
         */
        var dspModel = 0

        var hasShowLogoutOverlay = false
    }
}
