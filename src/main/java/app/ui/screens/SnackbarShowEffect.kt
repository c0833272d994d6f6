package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The keys screen's Copy: tells in the snackbar that the key was copied. */
class SnackbarShowEffect(
    private val snackbarHostState: SnackbarHostState,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CopyKeySnackbarEffect(snackbarHostState)
    }
}
