/*
 * Renders one entry of the API key list. It decides whether the key at the given index counts as
 * active, then passes the key to ApiKeyRow together with two remembered selection actions.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.keys.KeysViewModel
import com.caldalia.app.data.models.ApiKeyInfo

class ApiKeyListItem(
    private val apiKeys: List<ApiKeyInfo>,
    private val viewModel: KeysViewModel,
    private val activeState: MutableState<ApiKeyInfo?>,
    private val revokeState: MutableState<ApiKeyInfo?>
) {
    @Composable
    fun invoke(lazyItem: LazyItemScope, index: Int) {
        val raw = apiKeys[index]
        // A key counts as active if the list already flags it, or if the view model's current key
        // begins with its prefix. For example, current key "ab12xyz" and prefix "ab12" make it
        // active.
        val activeKey = raw.isActive || (viewModel.apiKey != null && viewModel.apiKey.startsWith(raw.keyPrefix))
        val key = if (raw.isActive == activeKey) raw else raw.copy(isActive = activeKey)
        val setActive = remember(key) { SetSelectedKeyAction(key, activeState, 0) }
        val setRevoke = remember(key) { SetSelectedKeyAction(key, revokeState, 1) }
        ApiKeyRow(key, activeKey, setActive, setRevoke)
    }
}
