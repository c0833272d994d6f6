/*
 * Saves an incoming notification, shows it only if the save returned true, and logs rather than
 * rethrows any exception.
 */
package app.service.tasks

import android.util.Log
import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.service.CaldaLiaService

class IncomingNotificationHandler(
  private val service: CaldaLiaService,
  private val info: NotificationInfo,
) {
  suspend fun run() {
    try {
      if (service.repository.save(info)) {
        service.notificationHelper.showNotification(info)
      }
      // Acknowledged whatever the save result; skipped while session is null.
      service.session?.sendAck(info.id)
    } catch (error: Exception) {
      Log.e("CaldaLiaService", "Failed to handle incoming notification", error)
    }
  }
}
