/*
 * Drives the activity against a MockWebServer to check the update overlays, error toasts, the
 * expired-token dialog and the shared request headers. Each test queues its canned responses with
 * answer or version before the calls that use them, because the server hands them out first in,
 * first out. The server is started before every test and shut down after it. overlay waits for a
 * current fragment and returns its root view, whose child indexes the tests rely on.
 */
package com.unity3d.player

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.business.splash.LoginFragment
import com.hainanyyqj.zlge.business.update.OverlayUpdate
import com.hainanyyqj.zlge.business.update.OverlayUpdateMust
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.*
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class ServerTest : AppTest() {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(18765)

    @After
    fun stop() = server.shutdown()

    private fun answer(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    // force picks the case under test: 0 gives OverlayUpdate with three children, 1 gives
    // OverlayUpdateMust with two, and 2 shows no overlay.
    private fun version(force: Int) = answer("{\"force\":$force,\"version\":\"2.0\",\"url\":\"http://localhost/a.apk\"}")

    private fun overlay(): ViewGroup {
        await { activity.currentFragment != null }
        return activity.currentFragment!!.requireView() as ViewGroup
    }

    private fun logged(msg: String) = ShadowLog.getLogsForTag("App").any { it.msg == msg }

    @Test
    fun optionalUpdateOpensItsUrlOrCloses() {
        version(0)
        val view = launch().let { overlay() }
        assertEquals(OverlayUpdate::class.java, activity.currentFragment!!.javaClass)
        // The overlay's root is attached to the player view, not to the fragment container.
        assertSame(player, view.parent)
        assertTrue((view.getChildAt(0) as TextView).text.contains("2.0"))
        view.getChildAt(1).performClick()
        assertEquals("http://localhost/a.apk", shadowOf(activity).nextStartedActivity.dataString)
        view.getChildAt(2).performClick()
        assertNull(activity.currentFragment)
    }

    @Test
    fun forcedUpdateHasNoCloseAndKeepsTheBackPress() {
        version(1)
        // Two children means there is no close button.
        assertEquals(2, launch().let { overlay() }.childCount)
        assertTrue(activity.currentFragment is OverlayUpdateMust)
        // Two presses in a row neither finish the activity nor show any toast.
        activity.onBackPressed()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun noUpdateToastsOnlyWhenAskedAndErrorsAreShown() {
        // Two responses are queued: one for the check at launch, one for checkVersion(true).
        version(2)
        version(2)
        launch()
        await { server.requestCount == 1 }
        // With true, a no-update answer shows a toast, while the silent check at launch showed
        // nothing.
        activity.checkVersion(true)
        await { ShadowToast.getLatestToast() != null }
        assertEquals("暂无新版本!", ShadowToast.getTextOfLatestToast())
        assertNull(activity.currentFragment)
        answer("", 500)
        activity.checkVersion()
        await { ShadowToast.shownToastCount() == 2 }
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expiredTokenLogsInAgainOrQuits() {
        // A 401 reaches handleTokenExpired, which shows the dialog.
        answer("", 401)
        launch()
        await { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing && logged("事件 401"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.currentFragment is LoginFragment)
        answer("{\"token\":\"t1\"}")
        overlay().getChildAt(0).performClick()
        await { sent("gameRestart").isNotEmpty() }
        assertEquals("t1", CoreMMKV.mmkv.decodeString("token"))
        assertNull(activity.currentFragment)
        await { logged("上报 login 1") }
        assertTrue(logged("上报 register 3"))
        // The same dialog instance is shown again, not a new one.
        activity.handleTokenExpired()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun requestsCarryTheSharedHeaders() {
        // The first response answers the launch request, which takeRequest discards; the second
        // request is checked for the dmp header.
        version(2)
        version(2)
        launch().hideCover()
        idle(200)
        activity.checkVersion()
        server.takeRequest()
        assertEquals("0", server.takeRequest().getHeader("dmp"))
    }
}
