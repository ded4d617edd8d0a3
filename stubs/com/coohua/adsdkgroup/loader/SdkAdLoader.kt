// Stand-in for the ad SDK's loader: no network; an ad is a plain placeholder view with a close button, and its
// eCPM is the stand-in's bid, 0 unless a run sets it.
package com.coohua.adsdkgroup.loader

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

object SdkAdLoader {
    var bid = 0.0
    var loadFirstFinish = false
    val ecpms = ArrayList<Double>()

    @JvmStatic
    fun isLoadFirstFinish() = loadFirstFinish

    @JvmStatic
    fun getMaxEcpm(): Double = ecpms.maxOrNull() ?: 0.0

    /** One preload round; its ads bid the stand-in's bid. */
    fun preload() {
        ecpms.add(bid)
        loadFirstFinish = true
    }

    /** Loads the ad of posId on the main thread: its view, or null for a position below 1. */
    fun load(context: Context, posId: Int, closeable: Boolean, onClose: () -> Unit, onResult: (View?) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (posId < 1) return@post onResult(null)
            ecpms.add(bid)
            val ad = FrameLayout(context)
            ad.setBackgroundColor(Color.rgb(255, 193, 7))
            if (closeable) ad.addView(Button(context).apply {
                text = "关闭"
                setOnClickListener { onClose() }
            }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
            onResult(ad)
        }
    }
}
