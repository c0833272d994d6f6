package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Writes the changed text into the given state (for OutlinedTextField).
 */
internal class TextChangeHandler<T>(
    val state: MutableState<T>,
    val kind: Int = 0,
) : (T) -> Unit {
    /**
     * The whole value is replaced, with no trimming or checks.
     */
    override fun invoke(p1: T) {
        state.value = p1
    }
}
