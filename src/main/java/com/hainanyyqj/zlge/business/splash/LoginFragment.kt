/*
 * Lays a dimmed overlay with one login button over the activity, and a tap runs the repository
 * login in the fragment's lifecycle scope. A returned token is saved to MMKV and put into the
 * shared request headers, then onLogin runs and the fragment closes. Any failure goes to the
 * host's handleFailure.
 */
package com.hainanyyqj.zlge.business.splash

import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.dreamlin.base.ui.BaseActivity
import com.dreamlin.base.ui.BaseFragment
import com.dreamlin.data_core.UseCase
import com.dreamlin.data_core.interceptor.Common
import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.entity.Token
import v6.a.Repository

/** Logs in at the game's server: keeps the token, goes on to onLogin and closes; a failure goes to the activity. */
class LoginFragment(private val onLogin: () -> Unit) : BaseFragment<FrameLayout>() {
    private val login = object : UseCase<Token, Unit>() {
        override fun run(params: Unit) = Repository.instance.login()
    }

    override fun createView() = FrameLayout(requireContext()).apply {
        isClickable = true
        // Alpha 204 of 255 is black at about 80% opacity.
        setBackgroundColor(Color.argb(204, 0, 0, 0))
        addView(Button(context).apply {
            text = "登录"
            // The cast requires the host to be a BaseActivity. fold takes the failure branch first
            // and the token branch second.
            setOnClickListener { login(Unit, lifecycleScope) { it.fold({ f -> (activity as BaseActivity).handleFailure(f) }, ::onToken) } }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun onToken(token: Token) {
        // Stored under "token", the key that User.token reads back.
        CoreMMKV.mmkv.encode("token", token.token)
        Common.headers["token"] = token.token
        onLogin()
        close()
    }
}
