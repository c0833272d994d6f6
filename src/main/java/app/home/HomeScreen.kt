/*
 * Builds the screen shown after setup, a Scaffold. Its bottom bar reacts to the stored admin flag,
 * and its body is a navigation host over shared components and the notification DAO.
 */
package app.home

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.caldalia.app.data.local.CaldaLiaDatabase
import core.AppComponents
import nav.NavActions
import ui.compose.ComposeLambda
import ui.compose.NavHostScaffold

/** After setup: the destinations, with the bottom bar between them (keys and allowlist for an admin key only). */
@Composable
fun HomeScreen() {
    val context = LocalContext.current
    val navController = rememberNavController()
    // Keyed on the context, so recompositions reuse these objects rather than rebuilding them.
    val components = remember(context) { AppComponents(context) }
    val navActions = remember(context) { NavActions(CaldaLiaDatabase.getInstance(context).notificationDao()) }
    // The initial false makes the bar show its non-admin set until the flow first emits.
    val isAdmin = components.adminFlow.collectAsState(false)
    Scaffold(bottomBar = { ComposeLambda(0, isAdmin, navController).Content() }) { padding ->
        NavHostScaffold(navController, navActions, components, context)(padding)
    }
}
