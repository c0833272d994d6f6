/*
 * Turns the connection state and incoming NotificationInfo into Android notifications. Both
 * methods cast target to CaldaLiaService, so it must be that service. The ongoing notification is
 * only built and returned, while showNotification posts each message itself on a channel picked
 * from its priority.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.caldalia.app.MainActivity
import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.service.CaldaLiaService

/** The service's notifications: the ongoing one of the connection state and one per received notification. */
class NotificationHelper(private val target: Any) {

    // Ongoing notification of the foreground service, showing the connection state.
    fun buildServiceNotification(connected: Boolean): Notification {
        val text = if (connected) "Connected" else "Disconnected \u2014 reconnecting"
        val builder = NotificationCompat.Builder(target as CaldaLiaService, "caldalia_service")
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
        builder.setContentTitle("CaldaLia")
        builder.setContentText(text)
        builder.setOngoing(true)
        return builder.build()
    }

    fun showNotification(info: NotificationInfo) {
        // Any priority other than the three named ones falls to the normal channel; for example
        // "medium" maps to caldalia_normal.
        val channelId = when (info.priority) {
            "critical" -> "caldalia_critical"
            "high" -> "caldalia_high"
            "low" -> "caldalia_low"
            else -> "caldalia_normal"
        }
        val service = target as CaldaLiaService
        val intent = Intent(service, MainActivity::class.java)
        // A tap starts the activity in a fresh task, replacing any task it already had.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The same request code 0 and an equal intent mean all these notifications share one
        // PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        val activity = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(service, channelId)
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
        builder.setContentTitle(info.title)
        builder.setContentText(info.message)
        builder.setContentIntent(activity)
        builder.setAutoCancel(true)
        // Messages longer than 40 characters get the expandable big-text style so the full text
        // can be read; a 40-character message keeps the plain style.
        if (info.message.length > 40) {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(info.message)
            builder.setStyle(style)
        }
        if (info.priority == "critical") {
            builder.setCategory("alarm")
        }
        // The fixed tag plus the id's hash identifies the notification, so a second message with
        // the same id replaces the first. A null manager skips posting.
        service.getSystemService(NotificationManager::class.java)
            ?.notify("notification", info.id.hashCode(), builder.build())
    }
}
