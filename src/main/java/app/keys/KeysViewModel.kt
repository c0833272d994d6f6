/*
 * Holds the API key screen's state and loads the key list from the server. Extension functions in
 * other files use the internal state, dispatcher and requireClient to create, rename and delete
 * keys, and each then calls loadKeys to refresh. The UI reads only uiState.
 */
package app.keys

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caldalia.app.data.models.ApiKeyInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.screens.UpdateStateAction
import network.ApiClient
import provider.ClientProvider

class KeysViewModel(
    private val session: ClientProvider,
    val apiKey: String?
) : ViewModel() {
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField
    internal val state = MutableStateFlow(
        ApiKeysUiState(keys = emptyList(), isLoading = false, error = null, createdKey = null)
    )
    val uiState = state.asStateFlow()

    init {
        // The list starts loading as soon as the view model is built.
        loadKeys()
    }

    internal suspend fun requireClient(): ApiClient {
        // Callers' catch blocks put this exception's message into the error field.
        return session() ?: throw IllegalStateException("Server is not configured")
    }

    fun clearError() = state.update { it.copy(error = null) }

    fun revokeKey(id: String) = deleteKey(id)

    fun clearCreatedKey() {
        UpdateStateAction(this, 0).invoke()
    }

    fun loadKeys() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            try {
                val keys = withContext(dispatcher) {
                    val client = requireClient()
                    val request = client.requestBuilder("${client.baseUrl}/api/v1/keys")
                        .get()
                        .build()
                    val marked = client.callApi<List<ApiKeyInfo>>(request).map { key ->
                        val isCurrent = apiKey != null && apiKey.startsWith(key.keyPrefix)
                        key.copy(isActive = isCurrent)
                    }
                    marked
                }
                state.update { it.copy(keys = keys, isLoading = false) }
            } catch (e: Exception) {
                // isLoading is reset on failure too, so it never stays true after a load ends.
                state.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load keys"
                    )
                }
            }
        }
    }
}
