/*
 * Creates an API key: in the view model's scope it clears the old error, POSTs the name and admin
 * flag as JSON off the main thread, stores the returned key with its QR result, then reloads the
 * list.
 */
package app.keys

import androidx.lifecycle.viewModelScope
import com.caldalia.app.data.models.CreateKeyRequest
import com.caldalia.app.data.models.CreateKeyWithQrResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Creates a new API key and refreshes the keys list on success.
 */
fun KeysViewModel.createKey(name: String, isAdminKey: Boolean) {
    viewModelScope.launch {
        state.update { it.copy(error = null) }
        try {
            val result = withContext(dispatcher) {
                val client = requireClient()
                val body = CreateKeyRequest(name = name, isAdmin = isAdminKey)
                val bodyJson = client.json.encodeToString(CreateKeyRequest.serializer(), body)
                val requestBody = bodyJson.toRequestBody(client.mediaType)
                val request = client.requestBuilder("${client.baseUrl}/api/v1/keys")
                    .post(requestBody)
                    .build()
                client.callApi<CreateKeyWithQrResult>(request)
            }
            // This is set before loadKeys, which runs in its own coroutine and reports its own
            // errors, so a failed reload still leaves the new key in state.
            state.update { it.copy(createdKey = result) }
            loadKeys()
        } catch (e: Exception) {
            state.update { it.copy(error = e.message ?: "Failed to create key") }
        }
    }
}
