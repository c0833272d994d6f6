/*
 * Each invocation returns a new AllowlistViewModel whose repository, a RepoCollectorAlt, wraps the
 * components given to the constructor.
 */
package actions

import app.keys.AllowlistViewModel
import core.AppComponents
import ui.compose.RepoCollectorAlt

/** Builds the allowlist screen's view model. */
class AllowlistViewModelBuilder(private val components: AppComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = AllowlistViewModel(RepoCollectorAlt(components))
}
