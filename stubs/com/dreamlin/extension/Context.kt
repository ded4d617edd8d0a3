// Stand-in for the maker's Context extension: a short toast of a string resource.
package com.dreamlin.extension

import android.content.Context
import android.widget.Toast

fun Context.d(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
