/*
 * Builds the composable body for one of two navigation routes, chosen by which public constructor
 * was used. The AppStore constructor sets kind 0 and leads to the main screen, and the Context
 * constructor sets kind 1 and leads to the settings screen. Each route casts the shared extra
 * field back to the type its constructor stored, remembers an ActionLambda as a view-model
 * builder, and gets its view model through LambdaViewModelFactory.
 */
package ui.compose

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import data.AppRepository
import lambdas.ActionLambda
import store.AppStore
import ui.screens.MainScreen
import app.ui.screens.SettingsScreen
import viewmodels.MainViewModel
import viewmodels.SettingsViewModel

class ComposableRouteLambda private constructor(
    private val kind: Int,
    private val repository: AppRepository,
    private val extra: Any,
) {
    constructor(appStore: AppStore, repository: AppRepository) : this(0, repository, appStore)

    constructor(repository: AppRepository, context: Context) : this(1, repository, context)

    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Any kind other than 0 goes to the settings route, and the constructors produce only 0
        // and 1.
        when (kind) {
            0 -> MainRoute()
            else -> SettingsRoute()
        }
    }

    @Composable
    private fun MainRoute() {
        val appStore = extra as AppStore
        // The builder is rebuilt only when the store or the repository changes. viewModel calls
        // the factory only when the owner has no view model of this type yet.
        val builder = remember(appStore, repository) { ActionLambda(3, appStore, repository) }
        val factory = LambdaViewModelFactory(builder)
        val viewModel: MainViewModel = viewModel(factory = factory)
        MainScreen(viewModel)
    }

    @Composable
    private fun SettingsRoute() {
        val context = extra as Context
        val builder = remember(repository, context) { ActionLambda(5, repository, context) }
        val factory = LambdaViewModelFactory(builder)
        val viewModel: SettingsViewModel = viewModel(factory = factory)
        SettingsScreen(viewModel)
    }
}
