/*
 * Passes the id to the owner's notifications dao markRead when invoked.
 */
package app.keys

class MarkReadJob(
    private val owner: NotificationListViewModel,
    private val id: String
) {
    suspend operator fun invoke() {
        owner.notifications.dao.markRead(id)
    }
}
