package app.keys

import kotlinx.coroutines.CoroutineScope
import ui.compose.StopServiceAction

/** The settings screen's red button: stops the service and clears the stored settings. */
class DisconnectAction(private val viewModel: ServerStatusViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StopServiceAction(viewModel.settingsRepository.context, viewModel.settingsRepository).invoke()
    }
}
