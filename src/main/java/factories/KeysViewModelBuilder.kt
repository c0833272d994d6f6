package factories

import androidx.compose.runtime.State
import app.keys.KeysViewModel
import core.AppComponents
import ui.compose.RepoCollector

/** Builds the API keys screen's view model; the state holds the stored key. */
class KeysViewModelBuilder(
    private val kind: Int,
    private val components: AppComponents,
    private val state: State<String?>,
) : () -> Any? {
    override fun invoke(): Any? = KeysViewModel(RepoCollector(components), state.value)
}
