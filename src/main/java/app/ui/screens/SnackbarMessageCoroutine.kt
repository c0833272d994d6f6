package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.keys.ServerStatusViewModel

/**
 * Shows the pending message in a snackbar, then clears it.
 */
suspend fun snackbarMessageCoroutine(
    messageState: State<String?>,
    snackbarHostState: SnackbarHostState,
    channel: ServerStatusViewModel,
) {
    val msg = messageState.value
    if (msg != null) {
        snackbarHostState.showSnackbar(msg)
        // showSnackbar suspends until the snackbar is dismissed, so cancellation leaves the
        // message set.
        channel.message.set(null)
    }
}
