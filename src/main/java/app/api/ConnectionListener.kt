package app.api

import com.caldalia.app.data.models.WsMessage
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Listener of one connection attempt of [WebSocketClient], tagged with the attempt's generation.
 * Frames: the server sends {"type":"notification","data":{…}}, the client acknowledges with
 * {"type":"ack","id":…}.
 */
class ConnectionListener : WebSocketListener {
    val kind: Int
    var generation: Int = 0
    var client: Any? = null

    constructor(generation: Int, kind: Int, client: Any?) {
        this.kind = kind
        this.generation = generation
        this.client = client
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        val webSocketClient = client as WebSocketClient
        // A connection that opened restarts the back-off at one second.
        webSocketClient.retryAttempts.set(1)
        webSocketClient.onConnected()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val webSocketClient = client as WebSocketClient
        val message = webSocketClient.jsonFormat.decodeFromString(WsMessage.serializer(), text)
        if (message.type == "notification") message.data?.let { webSocketClient.listener(it) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
        finish(webSocket, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        finish(webSocket, t.message)
    }

    /**
     * generation holds the token captured when the attempt began. Only a current attempt
     * reports failure and schedules a reconnect; a stale one just fails the listener.
     */
    fun finish(listener: WebSocket, text: String?) {
        val webSocketClient = client as WebSocketClient
        val current = webSocketClient.generation.get()
        val token = generation
        if (token == current) {
            webSocketClient.onFailure()
            webSocketClient.scheduleReconnect(token)
        } else {
            listener.cancel()
        }
    }
}
