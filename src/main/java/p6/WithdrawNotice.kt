/*
 * Sets the activity's toast view to a withdraw message for amount, adds it to parent and queues a
 * task to run SHOW_MS later.
 */
package p6

import android.view.ViewGroup
import com.dreamlin.extension.view.d
import com.unity3d.player.AppActivity

object WithdrawNotice {
    const val SHOW_MS = 3000L
    private var hide: Runnable? = null

    /** Shows the WeChat withdraw notice of amount over parent for SHOW_MS. */
    fun show(activity: AppActivity, parent: ViewGroup?, amount: Int) {
        val view = activity.tvToast ?: return
        view.text = "微信提现 ${amount}元 已到账"
        view.d()
        parent?.addView(view)
        // Cancels the task still pending from a previous call, so each call starts a new
        // three-second window.
        view.removeCallbacks(hide)
        hide = Runnable { view.d() }.also { view.postDelayed(it, SHOW_MS) }
    }
}
