package ui.compose

import core.AppComponents
import core.collectRepo

/**
 * Behaves like RepoCollector; both delegate to collectRepo with the given components.
 */
internal class RepoCollectorAlt(
    private val components: AppComponents,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return collectRepo(components)
    }
}
