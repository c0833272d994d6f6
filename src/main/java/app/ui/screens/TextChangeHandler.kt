package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Writes the changed text into the given state (for OutlinedTextField).
 */
internal class TextChangeHandler(
    val state: MutableState<String>,
) : (String) -> Unit {
    /**
     * The whole value is replaced, with no trimming or checks.
     */
    override fun invoke(p1: String) {
        state.value = p1
    }
}
