package app.keys

import kotlinx.coroutines.CoroutineScope

/** The settings screen's refresh: loads the server status again. */
class ServerStatusLoader(private val viewModel: ServerStatusViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadServerStatus()
    }
}
