/*
 * Shows the view model's pending error message in a snackbar and then clears it from the allowlist
 * state.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.keys.AllowlistUiState
import app.keys.AllowlistViewModel
import kotlinx.coroutines.flow.update

/**
 * invoke returns null and does nothing when there is no error. Otherwise showSnackbar suspends
 * until the snackbar is dismissed, and only then is the error set to null through an atomic
 * update, so the same message is not shown again.
 */
class ErrorSnackbarEffect(val errorState        : State<AllowlistUiState>,
                          val snackbarHostState : SnackbarHostState,
                          val uiStateHolder     : AllowlistViewModel) {
    // Shows the error in the snackbar
    suspend operator fun invoke() = errorState.value.error?.let { message ->
                                              snackbarHostState.showSnackbar(message)
                                              // then clears it
                                              uiStateHolder.allowlistState.update { currentState -> currentState.copy(error = null) }
                                    }
}
