/*
 * Runs as a foreground service that keeps a WebSocket connection to the stored server and reflects
 * its state in notification 1. onCreate prepares the notification helper and repository, goes
 * foreground, registers a default network callback, and launches a restart handler on an IO scope.
 * That scope's SupervisorJob keeps one failed child from cancelling the others. connect builds the
 * client, and each incoming notification runs in its own job on that scope. onDestroy marks the
 * service stopped, then tears down the callback, the client and the scope.
 */
package com.caldalia.app.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import app.api.WebSocketClient
import app.notification.NotificationHelper
import app.service.tasks.IncomingNotificationHandler
import app.service.tasks.NetworkChangeCallback
import app.service.tasks.ServiceRestartHandler
import com.caldalia.app.data.local.CaldaLiaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import repository.NotificationRepository
import settings.AppComponents
import java.util.concurrent.atomic.AtomicBoolean

class CaldaLiaService : Service() {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Volatile because connect writes it on an IO thread while onDestroy reads it on the main
     * thread.
     */
    @Volatile var session: WebSocketClient? = null
    lateinit var repository: NotificationRepository
    lateinit var notificationHelper: NotificationHelper
    /**
     * Set at destroy so late connection callbacks stop touching the notification.
     */
    val stopped = AtomicBoolean(false)

    var connectivityManager: ConnectivityManager? = null
    @Volatile var activeNetwork: Network? = null

    private val networkCallback = NetworkChangeCallback(this)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationHelper = NotificationHelper(this)
        repository =
            NotificationRepository(CaldaLiaDatabase.getInstance(this).notificationDao())

        val notification = notificationHelper.buildServiceNotification(false)
        // On Android 10 and later the data sync service type is passed; earlier versions use the
        // plain startForeground with the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(1, notification)
        }

        connectivityManager = getSystemService(ConnectivityManager::class.java)
        // A failed registration is logged, and the service keeps running without network updates.
        try {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            android.util.Log.w("CaldaLiaService", "Failed to register network callback", e)
        }

        scope.launch { ServiceRestartHandler(this@CaldaLiaService).run() }
    }

    /**
     * Reads the stored server settings and starts the WebSocket client.
     */
    private suspend fun connect() {
        val appComponents = AppComponents(this@CaldaLiaService)
        // Returns without connecting if either stored value is null.
        val serverUrl = appComponents.urlFlow.first() ?: return
        val apiKey = appComponents.apiKeyFlow.first() ?: return

        val client = WebSocketClient(
            url = serverUrl,
            apiKey = apiKey,
            listener = { notification ->
                scope.launch { IncomingNotificationHandler(this@CaldaLiaService, notification).run() }
            },
            onConnected = {
                updateNotification(true)
            },
            onFailure = {
                updateNotification(false)
            }
        )
        session = client
        // running prevents starting the same client twice; under its lock, the client's scope is
        // replaced if it was cancelled before connecting.
        if (client.running.compareAndSet(false, true)) {
            synchronized(client.lock) {
                if (!client.coroutineScope.isActive) {
                    client.coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                }
                client.connect()
            }
        }
    }

    /**
     * Updates the notification to reflect the connection state.
     */
    fun updateNotification(connected: Boolean) {
        // Skipped after destroy or before onCreate has built the helper; reposting id 1 replaces
        // the foreground notification.
        if (stopped.get()) return
        if (!::notificationHelper.isInitialized) return
        val notification = notificationHelper.buildServiceNotification(connected)
        val manager = getSystemService(NotificationManager::class.java) ?: return
        @Suppress("MissingPermission")
        manager.notify(1, notification)
    }

    override fun onDestroy() {
        // Set first so callbacks racing with teardown see the service as stopped.
        stopped.set(true)
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (_: Exception) {
        }
        connectivityManager = null
        // Stops the client under its lock by bumping generation, cancelling the reconnect job and
        // scope, and then closing the socket with the normal-closure code 1000.
        session?.let { client ->
            client.running.set(false)
            synchronized(client.lock) {
                client.generation.incrementAndGet()
                client.reconnectJob?.cancel()
                client.reconnectJob = null
                client.coroutineScope.cancel()
                client.webSocket?.close(1000, "Client disconnect")
                client.webSocket = null
            }
        }
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** Reads the stored settings and connects the given service, as after a restart. */
        suspend fun connect(service: CaldaLiaService) = service.connect()
    }
}
