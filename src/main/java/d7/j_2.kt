package d7

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.dreamlin.extension.view.d

/** One ad of adPosId on page, loaded through the ad SDK into container at width x height dp. */
class j_2(
    private val activity: Activity,
    private val page: String?,
    private val type: Int,
    private val container: ViewGroup?,
    private val adPosId: Int,
    private val width: Int,
    private val height: Int,
) {
    private var onShow: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var onFail: () -> Unit = {}
    private var adView: View? = null
    private var closeable = true
    private var released = false

    fun G(block: () -> Unit) {
        onShow = block
    }

    fun q(block: () -> Unit) {
        onClose = block
    }

    fun x(block: () -> Unit) {
        onFail = block
    }

    fun w() = v(true)

    fun v(closeable: Boolean) {
        this.closeable = closeable
        if (l_2.l.paused) return
        x6.Logger.d("加载广告 $page $type $adPosId")
        SdkAdLoader.load(activity, adPosId, closeable, { onClose() }) { view ->
            if (released) return@load
            if (view == null) return@load onFail()
            adView = view
            val density = activity.resources.displayMetrics.density
            container?.addView(view, FrameLayout.LayoutParams((width * density).toInt(), (height * density).toInt(), Gravity.CENTER))
            onShow()
        }
    }

    /** Removes the ad and releases it. */
    fun p() {
        released = true
        adView?.d()
        adView = null
    }

    /** Loads the ad again while it is still open. */
    fun E() {
        adView?.run {
            d()
            adView = null
            v(closeable)
        }
    }

    companion object o {
        fun a(activity: Activity, page: String?, type: Int, container: ViewGroup?, adPosId: Int, width: Int, height: Int) =
            j_2(activity, page, type, container, adPosId, width, height)
    }
}
