/*
 * Writes one Boolean setting through the repository's DataStore and hands the edit to
 * SettingEditAction.
 */
package app.ui.screens

import androidx.datastore.preferences.core.edit
import app.settings.SettingEditAction
import app.settings.SettingsRepository
import app.settings.dataStore

class SettingUpdateLambda(val repository: SettingsRepository) : suspend (Boolean, String?) -> Unit {
    override suspend operator fun invoke(enabled: Boolean, settingKey: String?) {
        // DataStore's edit applies the change atomically and suspends until it is written.
        repository.context.dataStore.edit(SettingEditAction(repository, enabled, settingKey))
    }
}
