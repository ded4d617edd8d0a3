/*
 * Checks for and requests READ_PHONE_STATE for the app. afterRequest runs its block at once, so
 * callers go on without waiting for the user's answer.
 */
package b7

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hainanyyqj.zlge.application.App

object PhonePermission {
    private const val PHONE = Manifest.permission.READ_PHONE_STATE

    /**
     * Reads App.instance, so App.onCreate must have run before this is called.
     */
    fun isMissing() = ContextCompat.checkSelfPermission(App.instance, PHONE) != PackageManager.PERMISSION_GRANTED

    fun request(activity: Activity) = ActivityCompat.requestPermissions(activity, arrayOf(PHONE), 1)

    /** Goes on with block, whether or not it was granted. */
    fun afterRequest(activity: Activity, block: () -> Unit) = block()
}
