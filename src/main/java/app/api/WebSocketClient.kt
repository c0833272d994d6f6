package app.api

import A.f_2
import D2.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import n2.j_2
import q2.E_2
import q2.G_2
import r.W

class WebSocketClient(
    val url: String,
    val apiKey: String,
    val listener: E1.a_2,
    val onConnected: x1.a_2,
    val onFailure: x1.a_2,
) {
    @Volatile var webSocket: h_2? = null
    // No read timeout, ping every 20 seconds.
    val client: G_2 = G_2(E_2().apply {
        w = r2.b_2.b("timeout", 0L, TimeUnit.SECONDS)
        y = r2.b_2.b("interval", 20L, TimeUnit.SECONDS)
    })
    val jsonFormat: j_2 = S1.a_2.E(X1.l_2(9))
    val lock = Any()
    /**
     * Raised on each connect, so reconnects and callbacks tied to an older connection are dropped.
     */
    val generation = AtomicInteger(0)
    val running = AtomicBoolean(false)
    /**
     * Seconds to wait before the next reconnect. It doubles per attempt up to maxRetryDelay: 1, 2,
     * 4, 8, 16, 32, then 60, since 64 is capped.
     */
    val retryAttempts = AtomicInteger(1)
    val maxRetryDelay = 60
    @Volatile var reconnectJob: Job? = null
    @Volatile var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun scheduleReconnect(scheduledGeneration: Int) {
        // Fast exit without the lock; the same test is repeated under it before anything is
        // scheduled.
        if (!running.get() || scheduledGeneration != generation.get()) return

        synchronized(lock) {
            if (!running.get() || scheduledGeneration != generation.get()) return
            // Only one reconnect stays pending; a newer schedule replaces the older one.
            reconnectJob?.cancel()
            val currentAttempt = retryAttempts.get()
            reconnectJob = coroutineScope.launch {
                delay(currentAttempt * 1000L)
                synchronized(lock) {
                    // Checked again after the delay, because stop or another connect may have
                    // happened while waiting.
                    if (!running.get() || scheduledGeneration != generation.get()) return@launch
                    retryAttempts.set(minOf(currentAttempt * 2, maxRetryDelay))
                    connect()
                }
            }
        }
    }

    fun connect() {
        synchronized(lock) {
            if (!running.get()) return
            val connectionGeneration = generation.incrementAndGet()
            // Any previous socket is closed before the new one opens, so at most one stays live.
            webSocket?.a()
            webSocket = null

            val request: W = try {
                f_2(5).apply {
                    q(url.trimEnd('/') + "/api/v1/ws")
                    i("X-API-Key", apiKey)
                }.d()
            } catch (e: IllegalArgumentException) {
                // A malformed URL stops the client for good instead of retrying.
                running.set(false)
                onFailure.invoke()
                return
            }

            webSocket = client.a(request, d1.d_2(connectionGeneration, 4, this))
        }
    }

}
