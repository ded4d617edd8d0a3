package n7

import android.app.Activity

class a {
    companion object a_4 {
        fun e(activity: Activity) = x6.Logger.d(b7.f_2.a.c(activity))
    }
}
