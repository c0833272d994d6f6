/*
 * Adds one lazy-list item for each API key in the current UI state, using the key's id as the item
 * key. ApiKeyListItem renders each item and receives the view model and both dialog state holders
 * unchanged.
 */
package app.ui.screens

import android.content.Context
import android.os.PowerManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.keys.ApiKeysUiState
import app.keys.KeysViewModel
import com.caldalia.app.data.models.ApiKeyInfo

@Suppress("unused", "CompositionLocalAllowlist")
fun LazyListScope.ApiKeyListContent(
    uiState: State<ApiKeysUiState>,
    viewModel: KeysViewModel,
    showDeleteDialog: MutableState<ApiKeyInfo?>,
    keyToDelete: MutableState<ApiKeyInfo?>,
) {
    // The list is read once, so the count and the key and content lambdas all index the same
    // snapshot and keys[it] stays in range.
    val keys = uiState.value.keys
    // id is the lazy-list item key: Compose throws on duplicate keys, and ids are unique.
    items(keys.size, key = { keys[it].id }) { index ->
        ApiKeyListItem(keys, viewModel, showDeleteDialog, keyToDelete).invoke(this, index)
    }
}
