/*
 * Runs as a coroutine effect once setup is done. On Android 13 and later it asks for
 * POST_NOTIFICATIONS when that permission is not yet granted, then starts CaldaLiaService as a
 * foreground service.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.caldalia.app.MainActivity
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.CoroutineScope

/** Once setup is done: asks for the notification permission where Android needs it, then starts the service. */
class StartupEffect(
    private val activity: MainActivity,
    private val launcher: ActivityResultLauncher<String>,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // Launching only opens the dialog; the service start below does not wait for the
            // answer, so the service can be running before the user decides.
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        ContextCompat.startForegroundService(activity, Intent(activity, CaldaLiaService::class.java))
    }
}
