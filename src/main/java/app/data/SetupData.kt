package app.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import settings.AppComponents

/** Stores the server URL and the API key once the server accepted them. */
class SaveResultLambda(private val repository: SettingsRepository) : suspend (String, String) -> Unit {
    override suspend fun invoke(url: String, key: String) {
        repository.serviceConfig.edit {
            it[AppComponents.SERVER_URL] = url
            it[AppComponents.API_KEY] = key
        }
    }
}

/** Whether setup is done: true once a URL and a key are stored. */
class SetupStatus(context: Context) {
    private val components = AppComponents(context)
    val isComplete: Flow<Boolean?> = combine(components.urlFlow, components.apiKeyFlow) { url, key ->
        !url.isNullOrBlank() && !key.isNullOrBlank()
    }
}
