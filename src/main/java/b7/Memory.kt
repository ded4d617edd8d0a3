/*
 * Builds a one-line memory report from the runtime heap (used and maximum) and the system's
 * available memory.
 */
package b7

import android.app.ActivityManager
import android.content.Context

object Memory {
    fun usage(context: Context): String {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        val runtime = Runtime.getRuntime()
        // shr 20 turns bytes into whole megabytes, rounding down, so 3,145,727 bytes gives 2.
        return "内存: 已用 ${(runtime.totalMemory() - runtime.freeMemory()) shr 20}MB / " +
            "最大 ${runtime.maxMemory() shr 20}MB, 系统可用 ${info.availMem shr 20}MB"
    }
}
