package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import settings.AppComponents

/** One DataStore for the whole process, whatever context asks for it. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "caldalia_settings")

typealias SettingsRepository = AppComponents

typealias SettingsStore = AppComponents

typealias ConfigManager = AppComponents

/** Stores the key's admin flag and, when the server gave one, its name. */
class SettingEditAction(
    private val repository: SettingsRepository,
    private val isAdmin: Boolean,
    private val name: String?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppComponents.IS_ADMIN] = isAdmin
        if (name != null) preferences[AppComponents.KEY_NAME] = name
    }
}
