/*
 * Validates a server URL typed alongside a key and starts a background save only when validation
 * passes. invoke checks the raw text, normalizes it and parses it as a URI. Any message goes into
 * urlError. Otherwise urlError is cleared, saving is set true and SubmitKeyLambda runs on
 * Dispatchers.IO with the normalized URL and both states.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URI

class ServerUrlValidator(
    private val scope: CoroutineScope,
    private val urlError: MutableState<String?>,
    private val saving: MutableState<Boolean>,
    private val settingsStore: SettingsStore,
    private val context: Context,
    private val onComplete: () -> Unit
) : Function2<String, String, Unit> {

    override fun invoke(url: String, key: String) {
        val validationError = when {
            url.isBlank() -> "Server URL is required"
            else -> {
                val normalized = normalizeServerUrl(url)
                try {
                    // If the normalized text lacks an authority part, URI reports a null host. A
                    // parse exception yields the generic format message.
                    val u = URI(normalized)
                    if (u.host == null) {
                        "Invalid URL — no host"
                    } else if (u.host.contains(" ", false)) {
                        "Invalid URL — host contains spaces"
                    } else {
                        null
                    }
                } catch (expected: Exception) {
                    "Invalid URL format"
                }
            }
        }
        if (validationError != null) {
            urlError.value = validationError
        } else {
            val trimmedUrl = normalizeServerUrl(url)
            urlError.value = null
            // saving is set before the launch, so it is already true when the background block
            // starts.
            saving.value = true
            scope.launch(
                Dispatchers.IO,
                block = SubmitKeyLambda(key, trimmedUrl, settingsStore, context, onComplete, urlError, saving)
            )
        }
    }
}
