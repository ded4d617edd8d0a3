// Stand-in for the maker's screen adaptation: the density is set so the screen is 360 dp wide.
package com.dreamlin.adapt

import android.app.Activity
import android.app.Application

class AutoSize {
    companion object a {
        fun b(activity: Activity, app: Application) {
            for (metrics in listOf(activity.resources.displayMetrics, app.resources.displayMetrics)) {
                metrics.density = metrics.widthPixels / 360f
                metrics.scaledDensity = metrics.density
                metrics.densityDpi = (metrics.density * 160).toInt()
            }
        }
    }
}
