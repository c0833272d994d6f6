package ui.compose

import core.AppComponents
import core.collectRepo

/**
 * A suspend function object that returns whatever collectRepo yields for these components.
 */
internal class RepoCollector(
    private val components: AppComponents,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return collectRepo(components)
    }
}
