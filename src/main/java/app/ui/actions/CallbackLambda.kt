package app.ui.actions

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.caldalia.app.service.CaldaLiaService

/**
 * Kind 6 confirms a rename: hands the trimmed text of the state to the field. Kind 7, once setup
 * has stored the server: starts the notification service, then calls onDone.
 */
class CallbackLambda(
    private val kind: Int,
    private val target: Any,
    private val value: Any,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 6) {
            (target as (String) -> Unit)(((value as MutableState<Any?>).value as String).trim())
            return
        }
        val context = target as Context
        ContextCompat.startForegroundService(context, Intent(context, CaldaLiaService::class.java))
        (value as () -> Unit)()
    }
}
