/*
 * Renders one of three small composable pieces selected by kind, each reading state and payload as
 * the types that piece expects. Kind 0 draws the navigation bar from a NavHostController, 1 draws
 * a swipeable allowlist row for an AllowedIpInfo, and any other value shows the delete-key
 * confirmation text for an ApiKeyInfo. The caller must pair kind with matching state and payload
 * types, since each branch casts them unchecked.
 */
package ui.compose

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.ApiKeyInfo
import app.ui.screens.SelectItemAction
import ui.screens.SwipeableAllowlistItem

class ComposeLambda(
    private val kind: Int,
    private val state: State<*>,
    private val payload: Any,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> NavigationBarContent()
            1 -> AllowlistItemContent()
            else -> DeleteKeyMessage()
        }
    }

    @Composable
    private fun NavigationBarContent() {
        val navController = payload as NavHostController
        // Collecting the back stack as state makes this recompose on each navigation, so the
        // selection follows the current destination. Before any entry exists, the destination is
        // null.
        val backStackEntry = navController.currentBackStackEntryAsState().value
        val destination = backStackEntry?.destination
        NavigationBar {
            @Suppress("UNCHECKED_CAST")
            NavigationBarItems(state as State<Boolean>, destination, navController).Content(this)
        }
    }

    @Composable
    private fun AllowlistItemContent() {
        val ip = payload as AllowedIpInfo
        @Suppress("UNCHECKED_CAST")
        val onRemove = remember(ip) { SelectItemAction(ip, state as MutableState<AllowedIpInfo?>, 1) }
        SwipeableAllowlistItem(ip, onRemove)
    }

    @Composable
    private fun DeleteKeyMessage() {
        val name = (payload as ApiKeyInfo).name
        @Suppress("UNCHECKED_CAST")
        val value = (state as MutableState<ApiKeyInfo?>).value
        // The warning is added only when the state holds a key and that key is active. A null
        // state gives the plain text.
        val active = value != null && value.isActive
        val baseText = "Are you sure you want to delete the key \"" + name + "\"? Any clients using this key will lose access."
        Text(
            if (active) baseText + "\n\nWarning: This is the active API key used by this app. Deleting it will disconnect the app."
            else baseText
        )
    }
}
