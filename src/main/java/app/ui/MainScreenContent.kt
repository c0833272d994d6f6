/*
 * Chooses what the activity shows from the setup status flow: a centered spinner until the flow
 * first emits, the setup screen while setup is incomplete, and the home screen once it is
 * complete. On the home branch it also launches a startup effect with the activity and a
 * permission launcher.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.Modifier
import app.data.SetupStatus
import app.home.HomeScreen
import app.ui.screens.SetupScreen
import com.caldalia.app.MainActivity

// Activity content: a spinner while the setup status loads, the setup screen
// until setup is done, then the home screen.
class MainScreenContent(val activity: MainActivity) {

    @Composable
    operator fun invoke() {
        // Kept with `remember` so the status object is built once, not on every recomposition.
        val setupStatus = remember { SetupStatus(activity) }
        // The starting value of null is what selects the spinner.
        val state = setupStatus.isComplete.collectAsState(null)
        // The permission result callback is empty, so the result is not handled here.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), { })
        val consent = state.value as Boolean?
        when (consent) {
            null -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            false -> SetupScreen()
            true -> {
                // The effect is rebuilt only when the activity or the launcher changes.
                val effect = remember(activity, launcher) { StartupEffect(activity, launcher, null) }
                // Keyed on Unit, it runs each time the home branch enters composition and is not
                // restarted if `effect` changes.
                LaunchedEffect(Unit, effect)
                HomeScreen()
            }
        }
    }
}
