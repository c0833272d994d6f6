/*
 * Hosts app navigation inside the scaffold's content padding. It starts at NavRoutes.start and
 * builds the graph through NavHostLambda.
 */
package ui.compose

import core.AppComponents
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nav.NavActions

internal class NavHostScaffold(
    private val navController: NavHostController,
    private val navActions: NavActions,
    private val components: AppComponents,
    private val context: Context,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val start = NavRoutes.start.route
        val modifier = Modifier.padding(padding)
        // The builder is remembered against its three inputs, so the graph lambda is rebuilt only
        // when one of them changes.
        val builder = remember(navActions, components, context) { NavHostLambda(navActions, components, context, 0) }
        NavHost(navController, start, modifier, builder = builder)
    }
}
