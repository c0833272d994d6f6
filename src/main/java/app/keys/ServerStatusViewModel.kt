/*
 * Fetches the server status at creation and on demand, and exposes status, readiness, loading and
 * error as separate read-only StateFlows. Each load clears the error and fetches on the IO
 * dispatcher. A success sets the status and marks the server ready. A failure clears the status
 * and decides readiness from whether the server was reachable. The server URL is mirrored
 * separately as its own StateFlow.
 */
package app.keys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caldalia.app.data.models.ServerStatus
import com.caldalia.app.data.repository.ServerApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.compose.ServerStatusRepository
import ui.compose.SettingsRepository
import kotlin.reflect.KMutableProperty0

class ServerStatusViewModel(
    private val serverRepository: ServerStatusRepository,
    serverUrlFlow: Flow<String?>,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO

    /**
     * This is collected eagerly from construction, so a value is held even with no subscriber; it
     * reads null until the source emits.
     */
    val serverUrlState: StateFlow<String?> = serverUrlFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val serverStatusState = MutableStateFlow<ServerStatus?>(null)
    val serverStatusFlow: StateFlow<ServerStatus?> = serverStatusState.asStateFlow()

    private val serverReadyState = MutableStateFlow(false)
    val serverReadyFlow: StateFlow<Boolean> = serverReadyState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = errorState.asStateFlow()

    /** The pending error message; the snackbar clears it once shown. */
    val message: KMutableProperty0<String?> get() = errorState::value

    init {
        loadServerStatus()
    }

    fun loadServerStatus() {
        viewModelScope.launch {
            loadingState.value = true
            // Clearing first ensures a reachable-server failure, which sets no new message, does
            // not leave an older message showing.
            errorState.value = null
            try {
                val status = withContext(ioDispatcher) {
                    serverRepository.fetchServerStatus()
                }
                serverStatusState.value = status
                serverReadyState.value = true
            } catch (ex: ServerApiException) {
                serverStatusState.value = null
                // A reachable server without a usable status still counts as ready
                if (ex.isServerReachable) {
                    serverReadyState.value = true
                } else {
                    serverReadyState.value = false
                    errorState.value = ex.message ?: "Failed to load server status"
                }
            } catch (ex: Exception) {
                // Any other failure is treated like an unreachable server: no status, not ready,
                // and a fallback message if the exception has none.
                serverStatusState.value = null
                serverReadyState.value = false
                errorState.value = ex.message ?: "Failed to load server status"
            } finally {
                // This runs after success, after either failure and on cancellation, so the
                // loading flag cannot stay true.
                loadingState.value = false
            }
        }
    }

}
