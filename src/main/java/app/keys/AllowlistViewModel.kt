/*
 * Loads and edits the server's IP allowlist, and publishes each result as a new AllowlistUiState
 * through one MutableStateFlow. Every action runs in viewModelScope and does its server call on
 * the IO dispatcher. Any exception becomes the state's error text instead of being rethrown.
 * Adding or deleting only leads to a refresh after the server call succeeds, so the shown list
 * always comes from a fetch.
 */
package app.keys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.compose.ServerClientProvider

class AllowlistViewModel(
    private val serverClientProvider: ServerClientProvider
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO

    internal val allowlistState = MutableStateFlow(AllowlistUiState(emptyList(), false, null))
    val allowlistFlow: StateFlow<AllowlistUiState> = allowlistState.asStateFlow()

    init {
        refresh()
    }

    /**
     * A missing client throws here, and the caller's catch turns it into the visible error "Server
     * is not configured".
     */
    private suspend fun awaitServerClient(): com.caldalia.app.data.repository.ServerClient =
        serverClientProvider()
            ?: throw IllegalStateException("Server is not configured")


    fun refresh() {
        viewModelScope.launch {
            allowlistState.update { it.copy(isLoading = true, error = null) }
            try {
                val entries = withContext(ioDispatcher) {
                    awaitServerClient().fetchAllowlist()
                }
                allowlistState.update { it.copy(entries = entries, isLoading = false) }
            } catch (ex: Exception) {
                // Only the loading flag and error change, so the previously loaded entries stay on
                // screen after a failed refresh.
                allowlistState.update { it.copy(isLoading = false, error = ex.message ?: "Failed to load allowlist") }
            }
        }
    }

    fun addAllowedIp(ip: String, description: String) {
        viewModelScope.launch {
            // Unlike refresh, this does not set isLoading; only the later refresh shows loading.
            allowlistState.update { it.copy(error = null) }
            try {
                withContext(ioDispatcher) {
                    val client = awaitServerClient()
                    client.addAllowedIp(ip, description)
                }
                // This starts its own coroutine, which clears the error again and refetches the
                // whole list.
                refresh()
            } catch (ex: Exception) {
                allowlistState.update { it.copy(error = ex.message ?: "Failed to add IP") }
            }
        }
    }

    fun deleteAllowedIp(ip: String) {
        viewModelScope.launch {
            allowlistState.update { it.copy(error = null) }
            try {
                withContext(ioDispatcher) {
                    val client = awaitServerClient()
                    client.deleteAllowedIp(ip)
                }
                refresh()
            } catch (ex: Exception) {
                allowlistState.update { it.copy(error = ex.message ?: "Failed to delete IP") }
            }
        }
    }
}
