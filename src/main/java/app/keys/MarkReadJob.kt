package app.keys

class MarkReadJob(
    private val owner: ApiKeyListModel,
    private val id: String
) {
    suspend operator fun invoke() {
        owner.notifications.dao.markRead(id)
    }
}
