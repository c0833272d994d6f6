/*
 * Verifies a submitted API key in a coroutine. Any failure's description goes to resultState, and
 * loading is switched off however the call ends. Cancellation is rethrown, so it is not shown as
 * an error.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import android.content.Context
import app.data.SaveResultLambda
import app.api.ApiClient
import app.settings.SettingsRepository
import app.ui.actions.CallbackLambda
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class SubmitKeyLambda(val rawName: String, val name: String, val repository: SettingsRepository, val context: Context, val onDone: () -> Unit, val resultState: MutableState<String?>, val loadingState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The key is trimmed for both the client and the verification, so both see the same
            // text.
            fetchMeAndVerify(ApiClient(name, rawName.trim().toString(), ApiClient.defaultClient), name, rawName.trim().toString(), SettingUpdateLambda(repository), SaveResultLambda(repository), CallbackLambda(7, context, onDone))
        } catch (e: CancellationException) { throw e } catch (e: Exception) { resultState.value = describeError(e) } finally { loadingState.value = false }
    }
}
