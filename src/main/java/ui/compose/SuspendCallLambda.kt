package ui.compose

import data.AppRepository
import data.reload

class SuspendCallLambda(
    private val repository: AppRepository,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return reload(repository)
    }
}
