/*
 * Adapts a builder function to ViewModelProvider.Factory. create ignores the requested class and
 * casts whatever the builder returns to T.
 */
package ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LambdaViewModelFactory(private val builder: () -> Any?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return builder() as T
    }
}
