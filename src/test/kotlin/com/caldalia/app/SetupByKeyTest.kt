/*
 * Tests setup by typed URL and key end to end against StandInServer, then the two helpers behind
 * the form: describeError, which turns failures into the texts the form shows, and
 * normalizeServerUrl. stored() reads the app's stored preferences once through AppComponents. The
 * tests use it to prove what a successful connect saves and that failed connects save nothing.
 */
package com.caldalia.app

import app.api.HttpException
import app.ui.screens.describeError
import app.ui.screens.normalizeServerUrl
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppComponents
import standin.StandInServer
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.concurrent.thread

/** Setup by server URL and API key. */
@RunWith(RobolectricTestRunner::class)
class SetupByKeyTest {
    private val driver = AppDriver()
    private val server = StandInServer()

    @Before
    fun start() {
        driver.reset()
        server.start()
    }

    @After
    fun stop() {
        driver.release()
        server.shutdown()
    }

    private fun stored() = runBlocking { AppComponents(driver.context).serviceConfig.data.first() }

    @Test
    fun anAdminKeyIsCheckedStoredStartsTheServiceAndOpensHome() {
        driver.launch().waitFor("Setup").waitFor("Connect to your CaldaLia Server")
        // Spaces around both fields and a trailing slash on the URL are trimmed away: the saved
        // URL must equal server.url exactly, and the saved key must equal the admin key.
        driver.connect(" ${server.url}/ ", " ${server.adminKey} ").waitFor("Settings")
        val stored = stored()
        assertEquals(server.url, stored[AppComponents.SERVER_URL])
        assertEquals(server.adminKey, stored[AppComponents.API_KEY])
        assertEquals(true, stored[AppComponents.IS_ADMIN])
        // The name and admin flag come from the server, which names its built-in key Admin.
        assertEquals("Admin", stored[AppComponents.KEY_NAME])
        assertEquals(CaldaLiaService::class.java.name, shadowOf(driver.context).nextStartedService.component!!.className)
    }

    @Test
    fun theFormRejectsBlankFieldsAndUrlsWithoutAHost() {
        driver.launch().waitFor("Connect")
        driver.click("Connect").waitFor("Both fields are required")
        driver.connect("http:///nohost", "key").waitFor("Invalid URL — no host")
        driver.connect(server.url, "   ").waitFor("Both fields are required")
        driver.connect("my server", "key").waitFor("Invalid URL format")
        assertEquals(null, stored()[AppComponents.SERVER_URL])
    }

    @Test
    fun serverAndNetworkFailuresShowAsTheCodeDescribesThem() {
        driver.launch().waitFor("Connect")
        driver.connect(server.url, "wrong").waitFor("HTTP 401 Unauthorized: Invalid API key")
        // Binding port 0 and closing the socket at once yields a free port with nothing listening,
        // so the connect is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        driver.connect("http://127.0.0.1:$closedPort", server.adminKey).waitFor("Network error: Connection refused")
        // With no scheme the URL becomes https://; a server answering in plain HTTP fails the TLS handshake.
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { plain ->
            thread { runCatching { while (true) plain.accept().use { it.getOutputStream().write("HTTP/1.1 400\r\n\r\n".toByteArray()) } } }
            // The thread answers each connection with a bare HTTP 400 until use closes the socket;
            // accept then throws, and runCatching ends the thread. The match stops at the opening
            // parenthesis, leaving the detail after it free.
            driver.connect("127.0.0.1:${plain.localPort}", server.adminKey).waitFor("Network error: SSL/TLS handshake failed (")
        }
        // After every failure the form is still shown, with its scan button.
        driver.waitFor("Scan QR Code")
        assertEquals(null, stored()[AppComponents.SERVER_URL])
    }

    @Test
    fun describeErrorNamesEachFailure() {
        // Gives describeError's text for an HTTP failure with this status and body.
        fun http(code: Int, body: String) = describeError(HttpException(code, body))
        assertEquals("HTTP 401 Unauthorized (Invalid API key)", http(401, ""))
        assertEquals("HTTP 403 Forbidden: Admin key required", http(403, """{"error":"Admin key required"}"""))
        // The cases below are worked examples. For 403, an HTML body adds nothing. For 502, a body
        // that looks like JSON but is not gives only the word error. For 500, a 250-character
        // plain body is cut to its first 200 characters plus three dots. For 404, a blank body
        // adds Check server URL.
        assertEquals("HTTP 403 Forbidden", http(403, "<html>Forbidden</html>"))
        assertEquals("HTTP 404 Not Found: Check server URL", http(404, "  "))
        assertEquals("HTTP 404 Not Found: no such route", http(404, """{"message":"no such route","extra":1}"""))
        assertEquals("HTTP 500: ${"x".repeat(200)}...", http(500, "x".repeat(250)))
        assertEquals("HTTP 502 error", http(502, "{not json}"))
        // Network failures are told apart by exception type. A plain IOException passes its
        // message through, and any other exception gets the generic text.
        assertEquals("Network error: Connection timed out", describeError(SocketTimeoutException("timeout")))
        assertEquals("Network error: SSL/TLS handshake failed (untrusted or invalid certificate)", describeError(SSLHandshakeException(null)))
        assertEquals("Network error: Unable to resolve host (caldalia.invalid)", describeError(UnknownHostException("caldalia.invalid")))
        assertEquals("Network connection error: reset", describeError(IOException("reset")))
        assertEquals("Failed to connect to server", describeError(IllegalStateException()))
    }

    @Test
    fun normalizeServerUrlTrimsAndDefaultsToHttps() {
        assertEquals("https://notify.example.com", normalizeServerUrl("  notify.example.com// "))
        assertEquals("http://127.0.0.1:8080", normalizeServerUrl("http://127.0.0.1:8080/"))
        assertEquals("https://notify.example.com/base", normalizeServerUrl("https://notify.example.com/base"))
    }
}
