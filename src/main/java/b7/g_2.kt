package b7

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hainanyyqj.zlge.application.App

/** The phone-state permission. */
class g_2 {
    companion object a_4 {
        private const val PHONE = Manifest.permission.READ_PHONE_STATE

        /** Whether it is missing. */
        fun i() = ContextCompat.checkSelfPermission(App.instance, PHONE) != PackageManager.PERMISSION_GRANTED

        fun q(activity: Activity) = ActivityCompat.requestPermissions(activity, arrayOf(PHONE), 1)

        /** Goes on with block, whether or not it was granted. */
        fun e(activity: Activity, block: () -> Unit) = block()
    }
}
