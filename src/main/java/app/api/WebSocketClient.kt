/*
 * Keeps one WebSocket open to the base URL plus /api/v1/ws while running is true, and reconnects
 * with doubling delays. connect and scheduleReconnect hold lock, and every connect increments
 * generation. The listener and each pending retry carry the generation they were made for, and a
 * retry does nothing once generation has moved on. connect returns at once unless running is true.
 */
package app.api

import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.data.models.WsMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class WebSocketClient(
    val url: String,
    val apiKey: String,
    val listener: (NotificationInfo) -> Unit,
    val onConnected: () -> Unit,
    val onFailure: () -> Unit,
) {
    /**
     * It is volatile because sendAck reads it without taking lock.
     */
    @Volatile var webSocket: WebSocket? = null
    // No read timeout, ping every 20 seconds.
    val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(0L, TimeUnit.SECONDS)
        .pingInterval(20L, TimeUnit.SECONDS)
        .build()
    val jsonFormat: Json = Json { ignoreUnknownKeys = true }
    val lock = Any()
    /**
     * Tags the current connection; any retry scheduled for an older value is dropped.
     */
    val generation = AtomicInteger(0)
    val running = AtomicBoolean(false)
    /**
     * Seconds to wait before the next retry: it starts at 1, doubles each time a retry fires, and
     * is capped by maxRetryDelay, giving 1, 2, 4, 8, 16, 32, 60, 60.
     */
    val retryAttempts = AtomicInteger(1)
    val maxRetryDelay = 60
    @Volatile var reconnectJob: Job? = null
    @Volatile var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun scheduleReconnect(scheduledGeneration: Int) {
        // This quick check runs without lock and is repeated under lock, because state can change
        // in between.
        if (!running.get() || scheduledGeneration != generation.get()) return

        synchronized(lock) {
            if (!running.get() || scheduledGeneration != generation.get()) return
            // Cancelling any earlier job keeps at most one retry pending.
            reconnectJob?.cancel()
            // The delay uses the value at scheduling time, not at firing time.
            val currentAttempt = retryAttempts.get()
            reconnectJob = coroutineScope.launch {
                delay(currentAttempt * 1000L)
                // After the delay, a stop or a newer connect makes this retry a no-op.
                synchronized(lock) {
                    if (!running.get() || scheduledGeneration != generation.get()) return@launch
                    // For example, 32 doubles to 64 and is capped to 60.
                    retryAttempts.set(minOf(currentAttempt * 2, maxRetryDelay))
                    // connect takes lock again; JVM monitors are reentrant, so this does not
                    // deadlock.
                    connect()
                }
            }
        }
    }

    fun connect() {
        synchronized(lock) {
            if (!running.get()) return
            // Incrementing first makes the old socket's generation stale before that socket is
            // cancelled.
            val connectionGeneration = generation.incrementAndGet()
            webSocket?.cancel()
            webSocket = null

            // Request.Builder.url throws IllegalArgumentException for a malformed URL. That is
            // treated as permanent: running is cleared so no retry follows, and onFailure runs
            // while lock is held.
            val request: Request = try {
                Request.Builder().apply {
                    url(url.trimEnd('/') + "/api/v1/ws")
                    header("X-API-Key", apiKey)
                }.build()
            } catch (e: IllegalArgumentException) {
                running.set(false)
                onFailure.invoke()
                return
            }

            webSocket = client.newWebSocket(request, ConnectionListener(connectionGeneration, 4, this))
        }
    }

    /** Acknowledges a received notification to the server. */
    fun sendAck(id: String) {
        // With no socket the ack is silently dropped, and the result of send is ignored.
        webSocket?.send(jsonFormat.encodeToString(WsMessage.serializer(), WsMessage(type = "ack", id = id)))
    }

    /** Reconnects at once with the back-off reset, as after a network change. */
    fun reconnectNow() {
        // The back-off is reset to 1 before connecting, so later failures start again from a
        // 1-second delay.
        synchronized(lock) {
            if (!running.get()) return
            reconnectJob?.cancel()
            retryAttempts.set(1)
            connect()
        }
    }
}
