/*
 * Builds the settings screen from a ServerStatusViewModel. settingsScreen collects the view
 * model's URL, status, ready, loading and error flows as Compose state. It remembers a snackbar
 * host, the PowerManager and a battery optimization flag, then passes them to
 * SettingsScaffoldContent inside a Scaffold with the shared top bar. labelledRow places a label
 * and its value at opposite ends of one row. SettingsScreen forwards a SettingsViewModel to
 * settingsScreen, so that type must be a ServerStatusViewModel.
 */
package app.ui.screens

import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.keys.ServerStatusViewModel
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.CoroutineScope
import viewmodels.SettingsViewModel

@Composable
fun labelledRow(label: String, value: String) {
    val rowModifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
    // SpaceBetween puts the label at the start and the value at the end. The label uses
    // onSurfaceVariant while the value keeps the default text color.
    Row(rowModifier, Arrangement.SpaceBetween, Alignment.Top) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            value,
        )
    }
}

/** The settings route's screen. */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel) = settingsScreen(viewModel)

@Composable
fun settingsScreen(viewModel: ServerStatusViewModel) {
    val serverUrl = viewModel.serverUrlState.collectAsState()
    val status = viewModel.serverStatusFlow.collectAsState()
    val ready = viewModel.serverReadyFlow.collectAsState()
    val loading = viewModel.loadingFlow.collectAsState()
    val error = viewModel.errorFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val localContext = LocalContext.current
    val powerManager = remember {
        // The is-check yields null instead of a failed cast when the service lookup returns
        // anything other than a PowerManager.
        val systemService = localContext.getSystemService("power")
        if (systemService is PowerManager) systemService else null
    }
    val batteryOptimized: MutableState<Boolean> = remember {
        // Without a PowerManager the app is treated as already exempt.
        mutableStateOf(
            powerManager?.isIgnoringBatteryOptimizations(localContext.packageName) ?: true
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the effect is disposed and set up again when the owner
    // changes. It receives the flag and a PowerManager that may be null.
    DisposableEffect(lifecycleOwner) {
        BatteryOptimizationEffect(lifecycleOwner, powerManager, localContext, batteryOptimized)
    }
    val errorValue = error.value
    // Keyed on the current error value, so the coroutine restarts whenever the error changes,
    // cancelling the run for the previous value. It is handed the State itself, not the captured
    // value.
    LaunchedEffect(errorValue) {
        snackbarMessageCoroutine(error, snackbarHostState, viewModel)
    }
    Scaffold(
        topBar = ButtonContentHolder.topBar,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        SettingsScaffoldContent(viewModel, serverUrl, status, ready, loading, localContext, batteryOptimized)
            .Content(padding)
    }
}
