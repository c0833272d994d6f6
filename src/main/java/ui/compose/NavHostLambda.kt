/*
 * Acts as a one-argument callback whose meaning depends on kind. Kind 0 treats its argument as a
 * NavGraphBuilder and registers the main, API keys, allowlist and settings routes. Any other kind
 * treats it as a new key name, renames the key held in extra through the KeysViewModel, and then
 * clears the MutableState held in context. The three constructor fields change type with kind, so
 * each caller must supply the matching objects.
 */
package ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.caldalia.app.data.models.ApiKeyInfo
import data.AppRepository
import store.AppStore
import app.keys.KeysViewModel
import app.keys.renameKey

class NavHostLambda(
    private val viewModel: Any?,
    private val extra: Any?,
    private val context: Any?,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val builder = p1 as NavGraphBuilder
                val repository = extra as AppRepository
                val appStore = viewModel as AppStore
                builder.composable(Screen.Main.route) { ComposableRouteLambda(appStore, repository).Content(this, it) }
                builder.composable(Screen.ApiKeys.route) { RepositoryRouteLambda(repository, 0).Content(this, it) }
                builder.composable(Screen.Allowlist.route) { RepositoryRouteLambda(repository, 1).Content(this, it) }
                val appContext = context as Context
                builder.composable(Screen.Settings.route) { ComposableRouteLambda(repository, appContext).Content(this, it) }
            }
            else -> {
                val newName = p1 as String
                val id = (extra as ApiKeyInfo).id
                val keysViewModel = viewModel as KeysViewModel
                keysViewModel.renameKey(id, newName)
                @Suppress("UNCHECKED_CAST")
                (context as MutableState<ApiKeyInfo?>).value = null
            }
        }
    }
}
