/*
 * Sends every message to the debug log under the tag App.
 */
package x6

import android.util.Log

object Logger {
    fun d(msg: String) {
        Log.d("App", msg)
    }
}
