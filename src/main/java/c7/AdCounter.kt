package c7

import com.dreamlin.data_core.share.CoreMMKV
import com.hainanyyqj.zlge.global.GlobalInstance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The daily ad counters. */
object AdCounter {
    private const val DAY = "adDay"
    private const val SKIPPED = "insertSkipped"
    private const val SHOWN = "insertShown"
    private const val FIRST_DAY = "firstDay"
    private val kv = CoreMMKV.mmkv

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun reset() {
        kv.encode(SKIPPED, 0)
        kv.encode(SHOWN, 0)
        kv.encode(DAY, today())
    }

    fun resetIfNewDay() {
        if (kv.decodeString(DAY) != today()) reset()
    }

    /** Whether an insert ad shows: the chances skipped since the last one reach the config's insertSkip. */
    fun isInsertDue() = kv.decodeInt(SKIPPED) >= (GlobalInstance.config?.insertSkip ?: 0)

    fun skipInsert() = kv.encode(SKIPPED, kv.decodeInt(SKIPPED) + 1)

    fun insertShown() {
        kv.encode(SHOWN, kv.decodeInt(SHOWN) + 1)
        kv.encode(SKIPPED, 0)
    }

    /** Whether today is the first day of use. */
    fun isFirstDay(): Boolean {
        if (kv.decodeString(FIRST_DAY) == null) kv.encode(FIRST_DAY, today())
        return kv.decodeString(FIRST_DAY) == today()
    }
}
