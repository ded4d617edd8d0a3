/*
 * Base for the activity tests. Before each test it clears the messages recorded for the game and
 * the ad loader's shared state. It starts AppActivity with a chosen start state and config, and
 * advances the main looper on demand.
 */
package com.unity3d.player

import android.os.Looper
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.hainanyyqj.zlge.application.App
import com.hainanyyqj.zlge.entity.CommonConfig
import com.hainanyyqj.zlge.global.GlobalInstance
import java.time.Duration
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** AppActivity as the app starts it, with the shared state of earlier tests cleared. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var controller: ActivityController<AppActivity>
    val activity get() = controller.get()
    val player get() = activity.findViewById<UnityPlayer>(activity.getContainerId())

    @Before
    fun clear() {
        UnityPlayer.sent.clear()
        SdkAdLoader.run { bid = 0.0; loadFirstFinish = false; ecpms.clear() }
    }

    fun launch(state: Int = 1, config: CommonConfig? = null): AppActivity {
        // Set before the activity is built, so onCreate sees the chosen start path.
        App.instance.startState = state
        // A null config clears the in-memory config but leaves any stored copy.
        GlobalInstance.save(config)
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        return activity
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the main thread run until cond holds, for work that comes back from another thread. */
    fun await(cond: () -> Boolean) {
        // Tries up to 500 rounds of 10 ms, about 5 s in all, and returns even if cond never held.
        repeat(500) {
            idle()
            if (cond()) return
            Thread.sleep(10)
        }
    }

    /**
     * Each sent entry is a triple, where second is the method name and third is its data.
     */
    fun sent(method: String) = UnityPlayer.sent.filter { it.second == method }.map { it.third }
}
