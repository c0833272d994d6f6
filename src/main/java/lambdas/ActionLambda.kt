/*
 * Puts several call sites into one no-argument function that kind selects. Its untyped first and
 * second arguments are cast to whatever that kind needs, so a wrong pairing fails with
 * ClassCastException when the function is invoked, not when it is built. The view model branches
 * connect their screens to the stored settings through the suspend lambdas.
 */
package lambdas

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.keys.NotificationListViewModel
import app.keys.ServerStatusViewModel
import data.AppRepository
import store.AppStore
import ui.compose.ReloadSuspendLambda
import ui.compose.Screen
import ui.compose.ServerStatusRepository
import ui.compose.SuspendCallLambda

/**
 * kind 2 opens a bottom bar destination, keeping one copy of each; kind 3 builds the notification
 * list's view model; any other kind the settings screen's.
 */
class ActionLambda(private val kind: Int, private val first: Any, private val second: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> {
            val navController = first as NavHostController
            navController.navigate((second as Screen).route) {
                // Popping back to the graph's start destination, with its state saved, keeps the
                // back stack at the start plus one tab. restoreState then brings back a tab's
                // saved state when that tab is reopened.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
        // The argument order differs here: the repository is second, while the default branch
        // expects it first.
        3 -> NotificationListViewModel(ReloadSuspendLambda(second as AppRepository), first as AppStore)
        else -> {
            val repository = first as AppRepository
            ServerStatusViewModel(ServerStatusRepository(SuspendCallLambda(repository)), repository.urlFlow, repository)
        }
    }
}
