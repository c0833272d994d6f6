package app.notifications

import app.keys.ApiKeyListModel
import com.caldalia.app.data.local.NotificationEntity

/** A tap on a notification row: marks its entry read. */
class NotificationEntityAction(
    private val model: ApiKeyListModel,
    private val entry: NotificationEntity,
) : () -> Unit {
    override fun invoke() {
        model.markRead(entry.id)
    }
}
