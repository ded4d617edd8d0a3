/*
 * Builds a dimmed, centred column over the game with the new version, an update button and a close
 * button. The update button opens the entity's url through an ACTION_VIEW intent. A subclass drops
 * the close button by overriding closable.
 */
package com.hainanyyqj.zlge.business.update

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dreamlin.base.ui.BaseFragment
import com.hainanyyqj.zlge.entity.UpdateEntity

/** A new version over the game: its text, Update (opens its url) and, unless forced, Close. */
open class OverlayUpdate(private val entity: UpdateEntity) : BaseFragment<LinearLayout>() {
    /**
     * Read inside createView, so an override decides whether the close button is built.
     */
    protected open val closable = true

    override fun createView() = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Being clickable keeps taps on the backdrop from reaching the game underneath.
        isClickable = true
        setBackgroundColor(Color.argb(204, 0, 0, 0))
        addView(TextView(context).apply {
            text = "发现新版本 ${entity.version}"
            setTextColor(Color.WHITE)
        })
        addView(Button(context).apply {
            text = "更新"
            setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entity.url))) }
        })
        if (closable) addView(Button(context).apply {
            text = "关闭"
            setOnClickListener { close() }
        })
    }
}
