package app.keys

import kotlinx.coroutines.CoroutineScope

/** Deletes an allowlist entry by its id, from a coroutine of the view model's scope. */
class DeleteAllowedIpAction(
    private val viewModel: AllowlistViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteAllowedIp(id)
    }
}
