/*
 * Wraps one ad load. show asks SdkAdLoader for a view and, when the view arrives, adds it centred
 * in the container at a size converted from dp, then fires the show callback. The callbacks must
 * be set before show. release marks the ad so that a late result is dropped. reload loads again
 * with the last closeable value.
 */
package d7

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.dreamlin.extension.view.d

/** One ad of adPosId on page, loaded through the ad SDK into container at width x height dp. */
class Ad(
    private val activity: Activity,
    private val page: String?,
    private val type: Int,
    private val container: ViewGroup?,
    private val adPosId: Int,
    private val width: Int,
    private val height: Int,
) {
    private var showBlock: () -> Unit = {}
    private var closeBlock: () -> Unit = {}
    private var failBlock: () -> Unit = {}
    private var adView: View? = null
    private var closeable = true
    private var released = false

    fun onShow(block: () -> Unit) {
        showBlock = block
    }

    fun onClose(block: () -> Unit) {
        closeBlock = block
    }

    fun onFail(block: () -> Unit) {
        failBlock = block
    }

    fun show(closeable: Boolean = true) {
        this.closeable = closeable
        // While AdState.paused is set, nothing loads and no callback fires.
        if (AdState.paused) return
        x6.Logger.d("加载广告 $page $type $adPosId")
        SdkAdLoader.load(activity, adPosId, closeable, { closeBlock() }) { view ->
            if (released) return@load
            if (view == null) return@load failBlock()
            adView = view
            val density = activity.resources.displayMetrics.density
            // With width 300 dp at density 2.0 the view gets 600 px. A null container leaves the
            // view unattached, but showBlock still runs.
            container?.addView(view, FrameLayout.LayoutParams((width * density).toInt(), (height * density).toInt(), Gravity.CENTER))
            showBlock()
        }
    }

    /** Removes the ad and releases it. */
    fun release() {
        released = true
        adView?.d()
        adView = null
    }

    /** Loads the ad again while it is still open. */
    fun reload() {
        // Does nothing when no ad view is held, for example after a failed load or after release.
        adView?.run {
            d()
            adView = null
            show(closeable)
        }
    }
}
