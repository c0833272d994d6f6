/*
 * Fetches only the first page of up to 50 history entries and saves each with
 * owner.notifications.save; a missing server or failed call throws to the caller.
 */
package app.keys

import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.data.models.PaginatedResponse

class LoadHistoryJob(
    private val owner: NotificationListViewModel
) {
    suspend operator fun invoke() {
        val client = owner.session() ?: throw IllegalStateException("Server is not configured")

        val request = client.requestBuilder("${client.baseUrl}/api/v1/history?page=1&size=50")
            .get()
            .build()

        val result = client.callApi<PaginatedResponse<NotificationInfo>>(request)
        for (item in result.items) {
            owner.notifications.save(item)
        }
    }
}
