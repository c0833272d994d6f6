package app.keys

import androidx.lifecycle.viewModelScope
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
