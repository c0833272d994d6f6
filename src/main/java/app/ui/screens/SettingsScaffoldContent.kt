/*
 * Lays out the settings body inside the scaffold padding as one vertically scrolling column. The
 * column holds a server settings card fed by the URL, status, ready and loading states, and a
 * full-width button. Below them come a battery optimization card bound to the context and mutable
 * flag, and a second button in error-container colors. Both buttons run a LaunchCoroutineAction
 * built from the same view model, with selector 0 for the first and 1 for the second. The class
 * keeps no state of its own, and Content must be called from composition.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.ServerStatusViewModel
import com.caldalia.app.data.models.ServerStatus

class SettingsScaffoldContent(
    private val viewModel: ServerStatusViewModel,
    private val urlState: State<String?>,
    private val statusState: State<ServerStatus?>,
    private val readyState: State<Boolean>,
    private val loadingState: State<Boolean>,
    private val context: Context,
    private val batteryOptimizedState: MutableState<Boolean>
) {

    @Composable
    fun Content(padding: PaddingValues) {
        // The scaffold padding sits outside the scroll, so the column clears the bars. The 16.dp
        // padding comes after verticalScroll and so scrolls with the content.
        val columnModifier =
            Modifier.fillMaxSize().padding(padding)
                .verticalScroll(rememberScrollState()).padding(16.dp)
        Column(columnModifier, Arrangement.Top, Alignment.Start) {
            Card(Modifier.fillMaxWidth()) {
                ServerSettingsCardContent(urlState, statusState, readyState, loadingState).invoke(this)
            }
            Spacer(Modifier.height(16.dp))
            val restartViewModel = viewModel
            // remember keyed on the view model keeps one action object across recompositions and
            // rebuilds it only when the view model instance changes.
            val restartLambda = remember(restartViewModel) { LaunchCoroutineAction(restartViewModel, 0) }
            val restartAction = restartLambda as Function0<Unit>
            Button(
                restartAction,
                Modifier.fillMaxWidth(),
                content = ButtonContentHolder.restartButtonContent
            )
            Spacer(Modifier.height(16.dp))
            Card(Modifier.fillMaxWidth()) {
                BatteryOptimizationCardContent(context, batteryOptimizedState).invoke(this)
            }
            Spacer(Modifier.height(24.dp))
            // Positional arguments are container color then content color, giving an
            // errorContainer background with onErrorContainer text.
            val clearKeysColors = ButtonDefaults.buttonColors(
                MaterialTheme.colorScheme.errorContainer,
                MaterialTheme.colorScheme.onErrorContainer,
            )
            val clearKeysModifier = Modifier.fillMaxWidth()
            val clearKeysLambda = remember(restartViewModel) { LaunchCoroutineAction(restartViewModel, 1) }
            val clearKeysAction = clearKeysLambda as Function0<Unit>
            Button(
                clearKeysAction,
                clearKeysModifier,
                colors = clearKeysColors,
                content = ButtonContentHolder.clearKeysButtonContent
            )
        }
    }
}
