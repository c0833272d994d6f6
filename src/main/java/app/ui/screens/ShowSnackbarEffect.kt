/*
 * Reads the error once. If it is non-null, it suspends while the snackbar is shown and then asks
 * the view model to clear the error.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.keys.NotificationListViewModel

suspend fun ShowSnackbarEffect(
    error: State<String?>,
    snackbarHostState: SnackbarHostState,
    viewModel: NotificationListViewModel,
): Unit {
            val message = error.value
            if (message != null) {
                snackbarHostState.showSnackbar(message)
                viewModel.clearError()
            }
}
