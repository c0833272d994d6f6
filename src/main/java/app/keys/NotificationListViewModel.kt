/*
 * Exposes the stored notifications as a flow straight from the DAO, and on creation fetches the
 * server history once on the IO dispatcher. Any exception from that fetch becomes a message in
 * errorFlow, which clearError resets. markRead launches MarkReadJob in the same scope.
 */
package app.keys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caldalia.app.data.local.NotificationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import provider.ClientProvider
import repository.NotificationRepository

/** View model of the notification list: the stored notifications, newest first, and the server's history. */
class NotificationListViewModel(
    val session: ClientProvider,
    val notifications: NotificationRepository,
) : ViewModel() {

    val notificationsFlow: Flow<List<NotificationEntity>> = notifications.dao.getAllFlow(100)

    private val errorState = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = errorState.asStateFlow()

    init {
        // Runs from init, so history is requested once per view model instance, not on each
        // recomposition.
        loadHistory()
    }

    private fun loadHistory() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    LoadHistoryJob(this@NotificationListViewModel)()
                }
            } catch (ex: Exception) {
                // A null exception message falls back to a fixed text, so a failure never leaves
                // the error flow at null.
                errorState.value = ex.message ?: "Failed to load history"
            }
        }
    }

    fun markRead(id: String) {
        viewModelScope.launch {
            MarkReadJob(this@NotificationListViewModel, id)()
        }
    }

    fun clearError() {
        errorState.value = null
    }
}
