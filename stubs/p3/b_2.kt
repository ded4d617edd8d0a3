// Stand-in for the ad SDK's entry point: d() starts it for the application given at start.
package p3

import android.content.Context
import com.coohua.adsdkgroup.hit.UserProperty

object b_2 {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun d() = i3.a.start(UserProperty(context.packageName))
}
