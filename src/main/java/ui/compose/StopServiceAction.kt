/*
 * A suspending action that stops the service first. It then runs fetch on a service built from the
 * components' service config, passing a collect action that wraps ServiceFlowFunction(2, null).
 */
package ui.compose

import android.content.Context
import android.content.Intent
import app.ui.util.CollectAction
import core.AppComponents
import core.ServiceFlowFunction
import core.fetch
import core.serviceFactory
import com.caldalia.app.service.CaldaLiaService

internal class StopServiceAction(
    private val context: Context,
    private val components: AppComponents,
) : suspend () -> Unit {
    override suspend fun invoke() {
        context.stopService(Intent(context, CaldaLiaService::class.java))
        serviceFactory(components.serviceConfig)
            .fetch(CollectAction(ServiceFlowFunction(2, null), null))
    }
}
