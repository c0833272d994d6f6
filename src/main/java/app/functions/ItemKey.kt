package app.functions

import com.caldalia.app.data.local.NotificationEntity
import com.caldalia.app.data.models.AllowedIpInfo

/** A lazy list item's key: the allowed IP's id (kind 11) or the notification's id (any other kind). */
class ItemKey(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        11 -> (item as AllowedIpInfo).id
        else -> (item as NotificationEntity).id
    }
}
