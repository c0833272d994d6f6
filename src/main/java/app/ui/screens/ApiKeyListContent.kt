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

@Suppress("unused", "CompositionLocalAllowlist")
fun LazyListScope.ApiKeyListContent(
    uiState: State<ApiKeysUiState>,
    activateKey: KeysViewModel,
    showDeleteDialog: MutableState<String?>,
    keyToDelete: MutableState<String?>,
) {
    val keys = uiState.value.keys
    // keyPrefix is the lazy-list item key, and Compose throws on duplicate keys. Two keys with the
    // same prefix would crash the list.
    items(keys, key = { it.keyPrefix }) { apiKey ->
        ApiKeyListItem(activateKey, showDeleteDialog, keyToDelete, apiKey)
    }
}
