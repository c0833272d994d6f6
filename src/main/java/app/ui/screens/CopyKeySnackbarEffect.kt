/*
 * Shows a copy confirmation snackbar and suspends until it is dismissed.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState

suspend fun CopyKeySnackbarEffect(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Key copied to clipboard")
}
