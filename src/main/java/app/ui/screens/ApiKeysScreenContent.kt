/*
 * Fills the padded body area with either a centered empty-state message or a lazy column of keys.
 * It reads the list from uiState and passes the view model and both selection states through to
 * ApiKeyListContent.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.ApiKeysUiState
import app.keys.KeysViewModel
import com.caldalia.app.data.models.ApiKeyInfo

class ApiKeysScreenContent(
    private val uiState: State<ApiKeysUiState>,
    private val viewModel: KeysViewModel,
    private val activeState: MutableState<ApiKeyInfo?>,
    private val revokeState: MutableState<ApiKeyInfo?>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Reading uiState.value here makes this composable recompose whenever the key list
        // changes. Returning early means no list is composed when there are zero keys.
        if (uiState.value.keys.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text("No API keys yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            return
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(12.dp),
            content = remember(uiState, viewModel) { { ApiKeyListContent(uiState, viewModel, activeState, revokeState) } }
        )
    }
}
