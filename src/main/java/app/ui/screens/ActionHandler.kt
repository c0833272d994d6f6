/*
 * Runs one of four click actions chosen by kind, casting target, payload and state to the types
 * that kind needs, so a mismatched pairing fails with ClassCastException. Both deletions launch in
 * the view model's scope and clear state at once, without waiting for the coroutine to finish.
 */
package app.ui.screens

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.keys.AllowlistViewModel
import app.keys.DeleteAllowedIpAction
import app.keys.DeleteKeyHandler
import app.keys.KeysViewModel
import com.caldalia.app.data.local.NotificationEntity
import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.ApiKeyInfo
import kotlinx.coroutines.launch

// kind selects the action: 0 removes an allowed IP, 1 deletes an API key, 2 toggles a notification, otherwise requests the camera
class ActionHandler(val target: Any, val payload: Any, val state: MutableState<Any?>, val kind: Int) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> { val id = (payload as AllowedIpInfo).id; (target as AllowlistViewModel).viewModelScope.launch(block = DeleteAllowedIpAction(target, id)); state.value = null }
            1 -> { val id = (payload as ApiKeyInfo).id; (target as KeysViewModel).viewModelScope.launch(block = DeleteKeyHandler(target, id)); state.value = null }
            // The callback runs only while the notification is unread, yet the Boolean in state
            // flips on every click, so state must already hold a Boolean.
            2 -> { if (!(target as NotificationEntity).read) (payload as () -> Unit)(); state.value = !(state.value as Boolean) }
            else -> if (ContextCompat.checkSelfPermission(target as Context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) setBooleanState(state, true) else (payload as ActivityResultLauncher<String>).launch(android.Manifest.permission.CAMERA)
        }
    }
}
