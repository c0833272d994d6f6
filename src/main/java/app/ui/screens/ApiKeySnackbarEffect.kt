/*
 * Shows the pending UI-state error in a snackbar, then clears it, and does nothing when no error
 * is set.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.keys.ApiKeysUiState
import app.keys.KeysViewModel
import kotlinx.coroutines.flow.update

@Suppress("unused")
suspend fun ApiKeySnackbarEffect(
    uiState: State<ApiKeysUiState>,
    snackbarHostState: SnackbarHostState,
    uiStateFlow: KeysViewModel,
) {
    val error = uiState.value.error ?: return
    // showSnackbar suspends until the snackbar is dismissed, so the error is cleared only
    // afterwards.
    snackbarHostState.showSnackbar(error)
    uiStateFlow.state.update { it.copy(error = null) }
}
