// Stand-in for the maker's View extension: removes the view from its parent.
package com.dreamlin.extension.view

import android.view.View
import android.view.ViewGroup

fun View.d() {
    (parent as? ViewGroup)?.removeView(this)
}
