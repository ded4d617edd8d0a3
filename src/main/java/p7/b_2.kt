package p7

import com.dreamlin.data_core.share.CoreMMKV

class b_2 {
    companion object a_4 {
        /** The login token, "" before login. */
        fun e() = CoreMMKV.mmkv.decodeString("token", "") ?: ""

        fun p(event: String, type: Int) = x6.Logger.d("上报 $event $type")
    }
}
