/*
 * Renames an API key: a JSON body with the new name is sent as a PATCH to the key's URL off the
 * main thread, then the list is reloaded. Failures become the error message.
 */
package app.keys

import androidx.lifecycle.viewModelScope
import com.caldalia.app.data.models.RenameKeyRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

fun KeysViewModel.renameKey(keyId: String, newName: String) {
    viewModelScope.launch {
        state.update { it.copy(error = null) }
        try {
            withContext(dispatcher) {
                val client = requireClient()
                val body = RenameKeyRequest(name = newName)
                val bodyJson = client.json.encodeToString(RenameKeyRequest.serializer(), body)
                val requestBody = bodyJson.toRequestBody(client.mediaType)
                val request = client.requestBuilder("${client.baseUrl}/api/v1/keys/$keyId")
                    .patch(requestBody)
                    .build()
                // Unlike createKey, no result is decoded here, so the new name shows only after
                // the loadKeys reload.
                client.send(request)
            }
            loadKeys()
        } catch (e: Exception) {
            state.update { it.copy(error = e.message ?: "Failed to rename key") }
        }
    }
}
