package app.notifications

import app.keys.NotificationListViewModel
import com.caldalia.app.data.local.NotificationEntity

/** A tap on a notification row: marks its entry read. */
class NotificationEntityAction(
    private val model: NotificationListViewModel,
    private val entry: NotificationEntity,
) : () -> Unit {
    override fun invoke() {
        model.markRead(entry.id)
    }
}
