/*
 * Starts the foreground service after the device boots, but only when both a server URL and an API
 * key are stored and non-blank. goAsync keeps the broadcast open while the settings are read on an
 * IO coroutine.
 */
package com.caldalia.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settings.AppComponents

/**
 * Starts [CaldaLiaService] after boot when a server URL and an API key are stored.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return

        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val appComponents = AppComponents(context)
                val serverUrl = appComponents.urlFlow.first()
                val apiKey = appComponents.apiKeyFlow.first()

                if (!serverUrl.isNullOrBlank() && !apiKey.isNullOrBlank()) {
                    val serviceIntent = Intent(context, CaldaLiaService::class.java)
                    // Android 8.0 and later need startForegroundService for this start, and older
                    // versions use startService.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent)
                    } else {
                        context.startService(serviceIntent)
                    }
                }
            } finally {
                // Always finishes the pending broadcast, even if reading the settings throws.
                pendingResult.finish()
            }
        }
    }

    companion object
}
