// Stand-in for the maker's base activity: content and init, fragments over a container, failures.
package com.dreamlin.base.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dreamlin.data_core.Failure
import com.dreamlin.utils.Toast

abstract class BaseActivity : AppCompatActivity() {
    /** The last fragment shown that is still added. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.fragments.lastOrNull { it.isAdded }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onInit()
    }

    abstract fun getLayoutId(): Int

    abstract fun click(v: View)

    abstract fun onInit()

    abstract fun getContainerId(): Int

    abstract fun setContainerId(id: Int)

    abstract fun hideLoading()

    open fun handleTokenExpired() {
    }

    /** Adds the fragment of this tag, made once, to the container. */
    fun navigateFragment(tag: String, factory: () -> Fragment) {
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: factory()
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(getContainerId(), fragment, tag).commitNowAllowingStateLoss()
        }
    }

    fun handleFailure(failure: Failure) {
        if (failure.code == 401) handleTokenExpired()
        else Toast.a.b(failure.message)
    }
}
