/*
 * A suspending function object that returns the client from collectRepo for the held components,
 * or null.
 */
package ui.compose

import app.api.ApiClient
import core.AppComponents
import core.collectRepo

internal class RepoCollector(
    private val components: AppComponents,
) : suspend () -> ApiClient? {
    override suspend fun invoke(): ApiClient? {
        return collectRepo(components)
    }
}
