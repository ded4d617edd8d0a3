/*
 * Writes the current memory report to the debug log.
 */
package n7

import android.app.Activity

object Debug {
    fun logMemory(activity: Activity) = x6.Logger.d(b7.Memory.usage(activity))
}
