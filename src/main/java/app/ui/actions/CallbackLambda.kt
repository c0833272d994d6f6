package app.ui.actions

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.caldalia.app.service.CaldaLiaService

/** Kind 7, once setup has stored the server: starts the notification service, then calls onDone. */
class CallbackLambda(
    private val kind: Int,
    private val context: Context,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ContextCompat.startForegroundService(context, Intent(context, CaldaLiaService::class.java))
        onDone()
    }
}
