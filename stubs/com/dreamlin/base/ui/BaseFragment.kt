// Stand-in for the maker's base fragment: T is its root view.
package com.dreamlin.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : View> : Fragment() {
    abstract fun createView(): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView()

    /** True when the fragment takes the back press itself. */
    open fun m(): Boolean = false

    fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
    }
}
