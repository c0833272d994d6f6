/*
 * Draws a route's screen based on kind. Kind 0 shows the API keys screen, but only after the
 * components' state flow has produced a non-null value. Any other kind shows the allowlist screen.
 * Each branch gets its view model from the current ViewModelStoreOwner through a
 * LambdaViewModelFactory, so the instance survives recomposition in that owner's store. Content
 * lets callers that lack the AnimatedContentScope receiver reach invoke.
 */
package ui.compose

import androidx.navigation.NavBackStackEntry
import core.AppComponents
import actions.AllowlistViewModelBuilder
import androidx.compose.runtime.collectAsState
import app.keys.AllowlistViewModel
import app.keys.KeysViewModel
import app.ui.screens.AllowlistScreen
import app.ui.screens.ApiKeysScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import factories.KeysViewModelBuilder

internal class NavRouteContent(
    private val components: AppComponents,
    private val kind: Int,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                // Starting from null means the first composition draws nothing until the flow
                // emits.
                val state = components.stateFlow.collectAsState(null)
                if (state.value == null) return
                // The factory is remembered against the components and the state holder, so it is
                // rebuilt only if either changes.
                val factory = remember(components, state) { KeysViewModelBuilder(4, components, state) }
                // A view model cannot be scoped without an owner in the composition, so this fails
                // fast.
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // The owner's default extras are used when it offers them, and empty extras
                // otherwise.
                val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                // viewModel returns an existing KeysViewModel from the owner's store if there is
                // one, so the factory runs only on first creation.
                val vm = viewModel(modelClass = KeysViewModel::class, viewModelStoreOwner = owner, factory = LambdaViewModelFactory(factory), extras = extras)
                ApiKeysScreen(vm)
            }
            else -> {
                // Every kind other than 0 falls through to the allowlist screen, and this branch
                // needs no state check.
                val factory = remember(components) { AllowlistViewModelBuilder(components, 6) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                val vm = viewModel(modelClass = AllowlistViewModel::class, viewModelStoreOwner = owner, factory = LambdaViewModelFactory(factory), extras = extras)
                AllowlistScreen(vm)
            }
        }
    }

    @Composable
    fun Content(scope: AnimatedContentScope, entry: NavBackStackEntry) = scope.invoke(entry)
}

internal typealias RepositoryRouteLambda = NavRouteContent
