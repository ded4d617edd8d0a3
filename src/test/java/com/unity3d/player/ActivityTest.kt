/*
 * Robolectric tests of AppActivity covering its start paths, the game bridge, the resident
 * notification, back handling, the resume queue, the withdraw notice and the screen helpers. Each
 * test starts the activity through AppTest.launch with a start state and a config, and drives the
 * main looper with idle. Results are checked in the messages sent to the game or in the debug log
 * under the tag App.
 */
package com.unity3d.player

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.entity.CommonConfig
import com.hainanyyqj.zlge.global.GlobalInstance
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class ActivityTest : AppTest() {
    // Notification id 12 as seen by the shadow manager, which is null when the activity posted
    // none.
    private val notice get() = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(12)

    @Test
    fun gameCallsTheActivityAndIsAnswered() {
        // Only an insert ad position is configured. The test expects showInsertAd to add exactly
        // one child to the player.
        launch(config = CommonConfig(ad = CommonConfig.AdConf(null, null, 3)))
        val metrics = activity.resources.displayMetrics
        assertEquals("${metrics.widthPixels}", activity.callNative("getWidth", null))
        val children = player.childCount
        // A method with no return value is expected to answer with an empty string.
        assertEquals("", activity.callNative("showInsertAd", "[true]"))
        idle()
        assertEquals(children + 1, player.childCount)
        // The async call posts to the main looper, so idle must run before sent shows its answer.
        activity.callNativeAsync("getHeight", "[]")
        activity.callGameReload()
        idle()
        assertEquals(listOf("${metrics.heightPixels}"), sent("getHeight"))
        assertEquals(listOf(""), sent("gameReload"))
        // An unknown function gives an empty string instead of an error.
        assertEquals("", activity.callNative("noSuchFunction", "[1]"))
    }

    @Test
    fun newIntentIsAFakeReopenOnlyInThatMode() {
        // State 0 is an abnormal start. With fakeReopen set, a new intent is expected to reach the
        // game as a fakeReopen message with empty data.
        launch(state = 0, config = CommonConfig(fakeReopen = true))
        controller.newIntent(Intent())
        assertEquals(listOf(""), sent("fakeReopen"))
        idle(1000)
        assertTrue(sent("updateDeviceInfo").isEmpty())
        // A normal start without fakeReopen adds no second fakeReopen message.
        launch().onNewIntent(Intent())
        assertEquals(1, sent("fakeReopen").size)
    }

    @Test
    fun normalStartReadsNoStoredConfigAndPostsTheNotification() {
        // launch saves a null config, which clears the in-memory config but leaves the stored
        // copy. A normal start that read storage would leave config non-null.
        GlobalInstance.save(CommonConfig(hotTime = 9))
        launch()
        assertNull(GlobalInstance.config)
        assertTrue(notice.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun abnormalStartLoadsTheStoredConfigAndTellsTheGameOfTheDevice() {
        // The stored copy survives launch's save(null), so the abnormal start can read hotTime 9
        // back.
        GlobalInstance.save(CommonConfig(hotTime = 9))
        CoreMMKV.mmkv.encode("oaid", "o-1")
        launch(state = 0)
        assertEquals(9L, GlobalInstance.config!!.hotTime)
        assertNotNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(SdkAdLoader.isLoadFirstFinish())
        // Within 500 ms the device info reaches the game, carrying the oaid stored in MMKV.
        idle(500)
        assertTrue(sent("updateDeviceInfo")[0].contains("\"oaid\":\"o-1\""))
    }

    @Test
    fun abnormalStartWithoutConfigPreloadsLater() {
        // Without a config, preloading waits. It is not finished at 500 ms and is finished by 1000
        // ms.
        launch(state = 0)
        idle(500)
        assertFalse(SdkAdLoader.isLoadFirstFinish())
        idle(500)
        assertTrue(SdkAdLoader.isLoadFirstFinish())
    }

    @Test
    fun reviewModeRunsOnlyTheReviewSteps() {
        // Review mode skips the device info, the ad preload and the notification, but still logs
        // the memory report.
        launch(state = 0, config = CommonConfig(check = true))
        idle(1000)
        assertTrue(sent("updateDeviceInfo").isEmpty())
        assertFalse(SdkAdLoader.isLoadFirstFinish())
        assertNull(notice)
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg.startsWith("内存") })
    }

    @Test
    fun dailyCountersResetOncePerDay() {
        launch()
        c7.AdCounter.skipInsert()
        launch()
        // A second launch on the same day keeps the skip count at 1.
        assertEquals(1, CoreMMKV.mmkv.decodeInt("insertSkipped"))
        // A past recentDay makes the next launch reset insertSkipped to 0.
        CoreMMKV.mmkv.encode("recentDay", "2000-0-1")
        launch()
        assertEquals(0, CoreMMKV.mmkv.decodeInt("insertSkipped"))
    }

    @Test
    fun dspModelSurvivesSaveAndRestore() {
        launch()
        // dspModel is static. It must come back from the saved Bundle, and it falls to 0 with a
        // Bundle that lacks it.
        AppActivity.dspModel = 3
        val state = Bundle()
        controller.saveInstanceState(state)
        AppActivity.dspModel = 0
        Robolectric.buildActivity(AppActivity::class.java).setup(state)
        assertEquals(3, AppActivity.dspModel)
        Robolectric.buildActivity(AppActivity::class.java).setup(Bundle())
        assertEquals(0, AppActivity.dspModel)
    }

    @Test
    fun backTwiceWithin800msExits() {
        launch()
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(activity.dispatchKeyEvent(down))
        assertEquals(activity.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // After 800 ms the next press counts as a first press again, so it only shows the toast.
        Thread.sleep(800)
        activity.dispatchKeyEvent(down)
        assertFalse(activity.isFinishing)
        // A second press inside the 800 ms window finishes the activity.
        activity.dispatchKeyEvent(down)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginIsReportedOnceAfterRecreate() {
        CoreMMKV.mmkv.encode("token", "t")
        Thread.sleep(1500) // lets the executors of earlier tests' activities report and stop
        CoreMMKV.mmkv.encode("token", "")
        ShadowLog.clear()
        launch()
        controller.recreate()
        // After the recreate, setting the token must bring exactly one login report, not one for
        // each activity instance.
        CoreMMKV.mmkv.encode("token", "t")
        Thread.sleep(1500)
        assertEquals(1, ShadowLog.getLogsForTag("App").count { it.msg == "上报 login 1" })
    }

    @Test
    fun eachResumeRunsOneQueuedAction() {
        launch()
        val ran = ArrayList<Int>()
        activity.resumeAction.addAll(listOf({ ran.add(1) }, { ran.add(2) }))
        // Each resume takes only the head of resumeAction, so two resumes are needed to run both
        // actions.
        controller.pause().resume()
        assertEquals(listOf(1), ran)
        controller.pause().resume()
        assertEquals(listOf(1, 2), ran)
    }

    @Test
    fun withdrawNoticeShowsTheAmountAndGoes() {
        launch().sendFakeWechatWithdraw(25)
        val toast = activity.tvToast!!
        assertSame(player, toast.parent)
        assertTrue(toast.text.contains("25"))
        // The second notice at 2 s restarts the 3 s window. The view is still attached at 4 s and
        // gone at 5 s.
        idle(2000)
        activity.sendFakeWechatWithdraw(30)
        idle(2000)
        assertSame(player, toast.parent)
        idle(1000)
        assertNull(toast.parent)
    }

    @Test
    fun screenHelpersFollowTheDisplay() {
        val metrics = launch().resources.displayMetrics
        // dp2px truncates 100 × density, while px2dp rounds 337 / density.
        assertEquals((100 * metrics.density).toInt(), activity.dp2px(100))
        assertEquals(Math.round(337 / metrics.density), activity.px2dp(337))
        // JuheGameStage is expected to log its stage number at the end of the latest App log line.
        activity.JuheGameStage(7)
        assertTrue(ShadowLog.getLogsForTag("App").last().msg.endsWith(":7"))
    }
}
