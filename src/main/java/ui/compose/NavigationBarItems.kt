/*
 * Emits the bottom navigation items inside a RowScope, one for each screen from bottomNavItems.
 * Each item is marked selected when the current destination or any of its parents has the item's
 * route. Clicks go through a remembered ActionLambda built from the nav controller and the item.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import lambdas.ActionLambda

class NavigationBarItems(
    private val state: State<Boolean>,
    private val currentDestination: NavDestination?,
    private val navController: NavHostController,
) {
    @Composable
    fun Content(scope: RowScope) {
        val isAdminKey = state.value
        // The key and allowlist tabs are only listed while the flag is set
        val navItems = if (isAdminKey) bottomNavItems else bottomNavItems.filter { it != Screen.ApiKeys && it != Screen.Allowlist }
        for (item in navItems) {
            // A null destination, as before the first navigation, leaves every item unselected.
            val selected = currentDestination != null && currentDestination.hierarchy.any { it.route == item.route }
            @Suppress("UNCHECKED_CAST")
            val onClick = remember(navController, item) { ActionLambda(2, navController, item) as () -> Unit }
            scope.NavigationBarItem(
                selected = selected,
                onClick = onClick,
                icon = { NavItemLambda(item, 0).Content() },
                label = { NavItemLambda(item, 1).Content() },
            )
        }
    }
}
