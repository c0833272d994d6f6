package app.ui.screens

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher
import app.settings.ConfigManager
import kotlinx.coroutines.CoroutineScope

object SetupScreenLambdas {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun setupTopBar() {
        TopAppBar(title = { Text("Setup") })
    }
}

/** The camera permission request of Scan QR. */
object SetupLaunchers {
    @Composable
    fun scanLauncher(onResult: (Boolean) -> Unit): ActivityResultLauncher<String> =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
}

/** The permission result: a grant turns scanning on, a denial reports the error. */
object SetupScanEvaluator {
    fun evaluate(granted: Boolean, scanning: MutableState<Boolean>, error: MutableState<String?>) {
        SettingsLazyContent(scanning, error).invoke(granted)
    }
}

/** Checks the entered URL, then verifies the key with the server and stores both. */
object SetupVerification {
    fun verifyAndConnect(
        scope: CoroutineScope,
        error: MutableState<String?>,
        loading: MutableState<Boolean>,
        configManager: ConfigManager,
        context: Context,
        onConnect: () -> Unit,
        url: String,
        key: String,
    ) {
        ServerUrlValidator(scope, error, loading, configManager, context, onConnect).invoke(url, key)
    }
}
