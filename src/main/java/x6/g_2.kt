package x6

import android.util.Log

class g_2 {
    companion object a {
        fun b(msg: String) {
            Log.d("App", msg)
        }
    }
}
