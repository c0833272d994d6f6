// A small working stand-in for the CaldaLia server, which cannot be had: in-memory keys, allowlist
// and notifications behind the server's calls and WebSocket, for the tests and the README's start.
package standin

import com.caldalia.app.data.models.AddAllowedIpRequest
import com.caldalia.app.data.models.AllowedIpInfo
import com.caldalia.app.data.models.ApiKeyInfo
import com.caldalia.app.data.models.CreateKeyRequest
import com.caldalia.app.data.models.CreateKeyWithQrResult
import com.caldalia.app.data.models.ErrorResponse
import com.caldalia.app.data.models.KeyQrPayload
import com.caldalia.app.data.models.MeResponse
import com.caldalia.app.data.models.NotificationInfo
import com.caldalia.app.data.models.RenameKeyRequest
import com.caldalia.app.data.models.ServerStatus
import com.caldalia.app.data.models.WsMessage
import java.io.FilterInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.net.ServerSocketFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

@Serializable
private data class HistoryPage(val items: List<NotificationInfo>, val total: Int, val page: Int, val size: Int)

@Serializable
private data class SendRequest(val title: String, val message: String, val priority: String = "normal")

private class Key(val id: String, var name: String, val key: String, val isAdmin: Boolean, val createdAt: String) {
    var lastUsedAt: String? = null
    fun info() = ApiKeyInfo(id, name, key.take(8), isAdmin, createdAt, lastUsedAt)
}

private val priorities = setOf("low", "normal", "high", "critical")
private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
private val random = SecureRandom()

private fun now(): String = ZonedDateTime.now(ZoneOffset.UTC).format(timeFormat)

/** adminSecret lets a new stand-in on the same port take the key of one that was shut down. */
class StandInServer(adminSecret: String? = null) {
    private val json = Json { ignoreUnknownKeys = true }
    private val lock = Any()
    private val server = MockWebServer()
    private val keys = LinkedHashMap<String, Key>()
    private val allowlist = LinkedHashMap<String, AllowedIpInfo>()
    private val notifications = LinkedHashMap<String, NotificationInfo>()
    private val clients = LinkedHashSet<WebSocket>()
    private val ackedIds = ArrayList<String>()
    private val closedCodes = ArrayList<Int>()
    private var port = 0
    private var startedAt = System.currentTimeMillis()

    val adminKey: String = addKey("Admin", true, adminSecret).key
    val url: String get() = "http://127.0.0.1:$port"
    val acks: List<String> get() = synchronized(lock) { ackedIds.toList() }
    /** The close codes that clients sent. */
    val closeCodes: List<Int> get() = synchronized(lock) { closedCodes.toList() }

    fun start(port: Int = 0) {
        server.serverSocketFactory = PeerServerSocketFactory()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        this.port = server.port
        startedAt = System.currentTimeMillis()
    }

    fun shutdown() {
        dropClients()
        server.shutdown()
    }

    /** Stores the notification (replacing one with the same id) and pushes it like the send call. */
    fun push(title: String, message: String, priority: String, id: String = UUID.randomUUID().toString()): NotificationInfo =
        store(NotificationInfo(id, title, message, priority, "127.0.0.1", false, now()))

    /** Adds a key as the keys call would, and returns its secret. */
    fun createKey(name: String, isAdmin: Boolean): String = addKey(name, isAdmin).key

    /** Closes every open WebSocket from the server side. */
    fun dropClients() {
        synchronized(lock) { clients.toList().also { clients.clear() } }
            .forEach { it.close(1001, "Server closed the connection") }
    }

    private fun addKey(name: String, isAdmin: Boolean, given: String? = null): Key {
        val secret = given ?: "cl_" + ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val key = Key(UUID.randomUUID().toString(), name, secret, isAdmin, now())
        synchronized(lock) { keys[key.id] = key }
        return key
    }

    private fun store(notification: NotificationInfo): NotificationInfo = synchronized(lock) {
        notifications.remove(notification.id)
        notifications[notification.id] = notification
        clients.forEach { it.send(frame(notification)) }
        notification
    }

    private fun frame(n: NotificationInfo) = json.encodeToString(WsMessage("notification", n.id, n))

    private fun handle(request: RecordedRequest): MockResponse {
        val requestUrl = request.requestUrl ?: return error(404, "Not found")
        val path = requestUrl.encodedPath.trimEnd('/')
        val method = request.method ?: ""
        val ip = callerIp.get() ?: "127.0.0.1"
        val apiKey = request.getHeader("X-API-Key")
        val caller = synchronized(lock) { keys.values.find { it.key == apiKey }?.also { it.lastUsedAt = now() } }
        if (caller == null) {
            val allowed = synchronized(lock) { allowlist.values.any { it.ip == ip } }
            return if (method == "POST" && path == "/api/v1/send" && allowed) {
                body(request) { send(it, ip) }
            } else {
                error(401, "Invalid API key")
            }
        }
        val adminOnly = path == "/api/v1/status" || path.startsWith("/api/v1/keys") ||
            path.startsWith("/api/v1/allowlist")
        if (adminOnly && !caller.isAdmin) return error(403, "Admin key required")
        val keyId = idIn(path, "/api/v1/keys")
        val ipId = idIn(path, "/api/v1/allowlist")
        return when {
            method == "GET" && path == "/api/v1/me" ->
                reply(200, MeResponse(caller.name, caller.isAdmin, if (caller.isAdmin) "admin" else "user"))
            method == "GET" && path == "/api/v1/status" -> reply(200, status())
            method == "GET" && path == "/api/v1/history" -> history(
                requestUrl.queryParameter("page") ?: "1",
                requestUrl.queryParameter("size") ?: "50"
            )
            method == "POST" && path == "/api/v1/send" -> body(request) { send(it, ip) }
            method == "GET" && path == "/api/v1/ws" -> MockResponse().withWebSocketUpgrade(Client())
            method == "GET" && path == "/api/v1/keys" ->
                reply(200, synchronized(lock) { keys.values.map { it.info() } })
            method == "POST" && path == "/api/v1/keys" -> body(request) { createKey(it) }
            method == "PATCH" && keyId != null -> body(request) { renameKey(keyId, it) }
            method == "DELETE" && keyId != null ->
                if (synchronized(lock) { keys.remove(keyId) } != null) noContent() else error(404, "Not found")
            method == "GET" && path == "/api/v1/allowlist" -> reply(200, synchronized(lock) { allowlist.values.toList() })
            method == "POST" && path == "/api/v1/allowlist" -> body(request) { addAllowedIp(it) }
            method == "DELETE" && ipId != null ->
                if (synchronized(lock) { allowlist.remove(ipId) } != null) noContent() else error(404, "Not found")
            else -> error(404, "Not found")
        }
    }

    private fun idIn(path: String, prefix: String): String? =
        path.removePrefix("$prefix/").takeIf { path.startsWith("$prefix/") && it.isNotEmpty() && '/' !in it }

    private fun status() = synchronized(lock) {
        ServerStatus(
            version = "0.1.0-standin",
            uptimeSeconds = (System.currentTimeMillis() - startedAt) / 1000,
            connectedClients = clients.size,
            totalNotifications = notifications.size.toLong(),
            undelivered = notifications.values.count { !it.delivered }.toLong()
        )
    }

    private fun history(pageText: String, sizeText: String): MockResponse {
        val page = pageText.toIntOrNull()?.takeIf { it >= 1 } ?: return error(400, "Invalid page")
        val size = sizeText.toIntOrNull()?.takeIf { it >= 1 } ?: return error(400, "Invalid size")
        val all = synchronized(lock) { notifications.values.reversed() }
        val items = all.drop(minOf((page - 1).toLong() * size, all.size.toLong()).toInt()).take(size)
        return reply(200, HistoryPage(items, all.size, page, size))
    }

    private fun send(text: String, ip: String): MockResponse {
        val send = json.decodeFromString<SendRequest>(text)
        if (send.title.isBlank()) return error(400, "Title required")
        if (send.priority !in priorities) return error(400, "Priority must be one of low, normal, high, critical")
        val notification = NotificationInfo(
            UUID.randomUUID().toString(), send.title, send.message, send.priority, ip, false, now()
        )
        return reply(201, store(notification))
    }

    private fun createKey(text: String): MockResponse {
        val create = json.decodeFromString<CreateKeyRequest>(text)
        if (create.name.isBlank()) return error(400, "Name required")
        val key = addKey(create.name.trim(), create.isAdmin)
        val qr = json.encodeToString(KeyQrPayload(url, key.key, "caldalia"))
        return reply(201, CreateKeyWithQrResult(key.id, key.key, key.name, key.isAdmin, qr))
    }

    private fun renameKey(id: String, text: String): MockResponse {
        val rename = json.decodeFromString<RenameKeyRequest>(text)
        if (rename.name.isBlank()) return error(400, "Name required")
        val key = synchronized(lock) { keys[id]?.also { it.name = rename.name.trim() } }
            ?: return error(404, "Not found")
        return reply(200, synchronized(lock) { key.info() })
    }

    private fun addAllowedIp(text: String): MockResponse {
        val add = json.decodeFromString<AddAllowedIpRequest>(text)
        if (add.ip.isBlank()) return error(400, "IP address required")
        val entry = AllowedIpInfo(UUID.randomUUID().toString(), add.ip.trim(), add.description, now())
        synchronized(lock) { allowlist[entry.id] = entry }
        return reply(201, entry)
    }

    private fun body(request: RecordedRequest, handler: (String) -> MockResponse): MockResponse = try {
        handler(request.body.readUtf8())
    } catch (e: IllegalArgumentException) {
        error(400, "Invalid request body")
    }

    private inline fun <reified T> reply(code: Int, body: T) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json.encodeToString(body))

    private fun error(code: Int, message: String) = reply(code, ErrorResponse(message))

    private fun noContent() = MockResponse().setResponseCode(204)

    private inner class Client : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) {
                clients.add(webSocket)
                notifications.values.filter { !it.delivered }.forEach { webSocket.send(frame(it)) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = try {
                json.decodeFromString<WsMessage>(text)
            } catch (e: IllegalArgumentException) {
                return
            }
            val id = message.id ?: return
            if (message.type != "ack") return
            synchronized(lock) {
                ackedIds.add(id)
                val acked = notifications[id]
                if (acked != null && !acked.delivered) {
                    notifications[id] = acked.copy(delivered = true, deliveredAt = now())
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(lock) { clients.remove(webSocket); closedCodes.add(code) }
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(lock) { clients.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(lock) { clients.remove(webSocket) }
        }
    }
}

// MockWebServer does not tell the caller's address, so the accepted sockets note it for the
// connection's thread, which reads the request and then calls the dispatcher.
private val callerIp = ThreadLocal<String>()

private class PeerServerSocketFactory : ServerSocketFactory() {
    // The no-argument form works here. javax.net.ServerSocketFactory's default version of it
    // throws a SocketException instead. setReuseAddress below ignores its argument, unlike
    // ServerSocket, which applies the value it is given.
    override fun createServerSocket(): ServerSocket = object : ServerSocket() {
        override fun accept(): Socket = PeerSocket().also { implAccept(it) }

        // Always on, so that a stand-in restarted on the same port binds while old connections wait.
        override fun setReuseAddress(on: Boolean) = super.setReuseAddress(true)
    }

    // Each form that takes a port throws UnsupportedOperationException here. ServerSocketFactory
    // instead returns a socket already bound to that port.
    override fun createServerSocket(port: Int): ServerSocket = throw UnsupportedOperationException()
    override fun createServerSocket(port: Int, backlog: Int): ServerSocket = throw UnsupportedOperationException()
    override fun createServerSocket(port: Int, backlog: Int, address: InetAddress?): ServerSocket =
        throw UnsupportedOperationException()
}

private class PeerSocket : Socket() {
    override fun getInputStream(): InputStream {
        val peer = inetAddress.hostAddress
        return object : FilterInputStream(super.getInputStream()) {
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                callerIp.set(peer)
                return super.read(b, off, len)
            }
        }
    }
}

fun main() {
    val port = System.getProperty("caldalia.port") ?: System.getenv("CALDALIA_PORT") ?: "8080"
    val server = StandInServer()
    server.start(port.toInt())
    println("CaldaLia stand-in server on ${server.url}\nAdmin key: ${server.adminKey}")
    Thread.currentThread().join()
}
