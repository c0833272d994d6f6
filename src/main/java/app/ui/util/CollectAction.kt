package app.ui.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Applies an edit to a mutable copy of the stored preferences and returns the copy. */
class CollectAction(
    private val edit: suspend (MutablePreferences) -> Unit,
    private val value: Any?,
) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences =
        preferences.toMutablePreferences().also { edit(it) }
}
