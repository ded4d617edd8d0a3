/*
 * Covers the screen with a cropped, full-size image fragment that closes itself SPLASH_MS (two
 * seconds) after its view is created.
 */
package com.hainanyyqj.zlge.business.splash

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dreamlin.base.ui.BaseFragment
import com.unity3d.player.R

/** The hot-start splash: the cover over the game, closed after SPLASH_MS. */
class HotSplashFragment : BaseFragment<ImageView>() {
    override fun createView() = ImageView(requireContext()).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Being clickable makes the cover take the touches, so they do not reach the views beneath
        // it.
        isClickable = true
        setImageResource(R.drawable.cover)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.postDelayed({ close() }, SPLASH_MS)
    }

    companion object {
        const val SPLASH_MS = 2000L
    }
}
