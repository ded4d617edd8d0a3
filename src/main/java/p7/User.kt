package p7

import com.dreamlin.data_core.share.CoreMMKV

object User {
    /** The login token, "" before login. */
    fun token() = CoreMMKV.mmkv.decodeString("token", "") ?: ""

    fun report(event: String, type: Int) = x6.Logger.d("上报 $event $type")
}
