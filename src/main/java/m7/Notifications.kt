/*
 * Posts an ongoing notification with low importance, titled with the app name, and creates its
 * channel first on the platforms that need channels.
 */
package m7

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.unity3d.player.R

object Notifications {
    /** Posts the resident (ongoing) notification id under channelId. */
    fun postResident(context: Context, channelId: String, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val label = context.getString(R.string.app_name)
        // Channels exist from API 26 on. Creating a channel with an id that already exists raises
        // no error, so repeated calls are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, label, NotificationManager.IMPORTANCE_LOW))
        }
        manager.notify(id, NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.cover)
            .setContentTitle(label).setOngoing(true).build())
    }
}
