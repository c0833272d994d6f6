/*
 * Deletes an API key with a DELETE request on the view model's dispatcher and reloads the list on
 * success; any failure, including a missing server, becomes the state's error message.
 */
package app.keys

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun KeysViewModel.deleteKey(keyId: String) {
    viewModelScope.launch {
        state.update { it.copy(error = null) }
        try {
            withContext(dispatcher) {
                val client = requireClient()
                val request = client.requestBuilder("${client.baseUrl}/api/v1/keys/$keyId")
                    .delete()
                    .build()
                client.send(request)
            }
            loadKeys()
        } catch (e: Exception) {
            state.update { it.copy(error = e.message ?: "Failed to delete key") }
        }
    }
}

/** Deletes an API key by its id, from a coroutine of the view model's scope. */
class DeleteKeyHandler(
    private val viewModel: KeysViewModel,
    private val keyId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The given scope is ignored: deleteKey launches in viewModelScope, so this returns before the
     * request finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteKey(keyId)
    }
}
