package ui.compose

import app.api.ApiClient
import com.caldalia.app.data.models.ServerStatus

typealias SettingsRepository = settings.AppComponents

typealias ServerClientProvider = suspend () -> ApiClient?

/** The status call, on the client that the provider gives at call time. */
class ServerStatusRepository(private val provider: ServerClientProvider) {
    suspend fun fetchServerStatus(): ServerStatus =
        (provider() ?: throw IllegalStateException("Server is not configured")).fetchServerStatus()
}
