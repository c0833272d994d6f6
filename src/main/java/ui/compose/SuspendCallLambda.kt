/*
 * A suspend function object that forwards to reload for its repository and returns the resulting
 * ApiClient or null.
 */
package ui.compose

import app.api.ApiClient
import data.AppRepository
import data.reload

class SuspendCallLambda(
    private val repository: AppRepository,
) : suspend () -> ApiClient? {

    override suspend fun invoke(): ApiClient? {
        return reload(repository)
    }
}
