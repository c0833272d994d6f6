package repository

import com.caldalia.app.data.local.NotificationDao
import com.caldalia.app.data.local.NotificationEntity
import com.caldalia.app.data.models.NotificationInfo

class NotificationRepository(val dao: NotificationDao) {
    /** Stores the notification unread, unless its id is stored already; true when it is new. */
    suspend fun save(info: NotificationInfo): Boolean =
        dao.insertIgnore(
            NotificationEntity(info.id, info.title, info.message, info.priority, info.sourceIp, info.createdAt, false)
        ) != -1L
}
