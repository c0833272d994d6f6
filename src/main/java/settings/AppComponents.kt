package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stored server settings (URL, API key, admin flag, the key's name) in the app's one DataStore. */
class AppComponents(val context: Context) {
    val serviceConfig: DataStore<Preferences> = context.dataStore
    val urlFlow: Flow<String?> = serviceConfig.data.map { it[SERVER_URL] }
    val apiKeyFlow: Flow<String?> = serviceConfig.data.map { it[API_KEY] }
    val adminFlow: Flow<Boolean> = serviceConfig.data.map { it[IS_ADMIN] ?: false }

    /** The stored key, which marks this app's own key in the key list. */
    val stateFlow: Flow<String?> get() = apiKeyFlow

    companion object {
        val SERVER_URL = stringPreferencesKey("server_url")
        val API_KEY = stringPreferencesKey("api_key")
        val IS_ADMIN = booleanPreferencesKey("is_admin")
        val KEY_NAME = stringPreferencesKey("key_name")
    }
}
