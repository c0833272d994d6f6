/*
 * Declares the four home destinations. Each has a route string for navigation, plus the label and
 * icon that the bottom bar shows. bottomNavItems fixes the order of the bar, and NavRoutes.start
 * names the destination shown first. NavItemLambda draws either one item's icon or its label.
 */
package ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** The home screen's destinations. */
sealed class Screen(val route: String, val label: String, val icon: ImageVector) {
    data object Main : Screen("notifications", "Notifications", Icons.Filled.Notifications)
    data object ApiKeys : Screen("api_keys", "API Keys", Icons.Filled.Key)
    data object Allowlist : Screen("allowlist", "Allowlist", Icons.Filled.Lock)
    data object Settings : Screen("settings", "Settings", Icons.Filled.Settings)
}

/**
 * The bar shows its items in the order of this list.
 */
val bottomNavItems = listOf(Screen.Main, Screen.ApiKeys, Screen.Allowlist, Screen.Settings)

object NavRoutes {
    val start: Screen = Screen.Main
}

/** A bottom bar item's icon (kind 0) or label (any other kind). */
class NavItemLambda(private val item: Screen, private val kind: Int) {
    @Composable
    fun Content() {
        when (kind) {
            // The icon has no content description, so the label beside it is the text that tests
            // and accessibility find.
            0 -> Icon(item.icon, contentDescription = null)
            else -> Text(item.label)
        }
    }
}
