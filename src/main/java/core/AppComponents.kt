package core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.api.ApiClient
import kotlinx.coroutines.flow.first

typealias AppComponents = settings.AppComponents

/** The server client for the stored URL and key, or null while either is missing. */
suspend fun collectRepo(components: AppComponents): ApiClient? {
    val url = components.urlFlow.first()
    val key = components.apiKeyFlow.first()
    if (url.isNullOrBlank() || key.isNullOrBlank()) return null
    return ApiClient(url, key, ApiClient.defaultClient)
}

/** The settings store, to be updated through [fetch]. */
fun serviceFactory(config: DataStore<Preferences>): DataStore<Preferences> = config

suspend fun DataStore<Preferences>.fetch(transform: suspend (Preferences) -> Preferences): Preferences =
    updateData(transform)

/** An edit of the stored settings; kind 2, the one the app uses, clears them all. */
class ServiceFlowFunction(private val kind: Int, private val value: Any?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
