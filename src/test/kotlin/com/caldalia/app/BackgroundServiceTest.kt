/*
 * Robolectric tests of CaldaLiaService, the background client that keeps a WebSocket open to a
 * StandInServer. Pushed notifications must be stored in Room, shown on their priority's channel
 * and acknowledged. A repeated id is shown once. A dropped or stopped server leads to reconnects,
 * with the back-off reset. A new network reconnects at once, and destroy closes the socket and
 * drops the network callback. The service's status is read from its own notification, id 1, and
 * startService waits for it to read Connected before a test acts.
 */
package com.caldalia.app

import android.app.Notification
import android.content.Intent
import android.net.ConnectivityManager
import com.caldalia.app.data.local.CaldaLiaDatabase
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BackgroundServiceTest {
    private val driver = AppDriver()
    /**
     * A var because the reconnect test replaces it with a new server on the same port.
     */
    private var server = StandInServer()
    /**
     * Kept so that stop can destroy a service a test left running; it is null once a test has
     * destroyed the service itself.
     */
    private var controller: ServiceController<CaldaLiaService>? = null

    @Before
    fun start() {
        driver.reset()
        server.start()
    }

    @After
    fun stop() {
        controller?.destroy()
        server.shutdown()
        driver.release()
    }

    /**
     * The text of the service's status notification, or null before that notification is posted.
     */
    private fun status() = driver.posted(1)?.text()

    private fun startService(intent: Intent? = null): CaldaLiaService {
        controller = Robolectric.buildService(CaldaLiaService::class.java, intent).create()
        driver.waitUntil("Connected") { status() == "Connected" }
        return controller!!.get()
    }

    /**
     * A blocking read of the stored row, which is null when the id was never stored.
     */
    private fun stored(id: String) = runBlocking { CaldaLiaDatabase.getInstance(driver.context).notificationDao().getById(id) }

    @Test
    fun afterSetupEachPushedNotificationIsStoredShownAndAcknowledged() {
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey).waitFor("Settings")
        // Setup must have asked for the service to start. Robolectric does not run a started
        // service by itself, so its recorded intent is used to create it.
        val started = shadowOf(driver.context).nextStartedService
        assertEquals(CaldaLiaService::class.java.name, started.component?.className)
        startService(started)
        val sent = listOf(
            server.push("Low", "Nightly report", "low"),
            server.push("High", "Disk at 90%", "high"),
            server.push("Critical", "The backup disk is full and the nightly job has stopped", "critical"),
        )
        // Three acks show that every push reached the service, and their ids must match what was
        // sent.
        driver.waitUntil("three acks") { server.acks.size == 3 }
        assertEquals(sent.map { it.id }.toSet(), server.acks.toSet())
        for (info in sent) {
            assertEquals(info.title, stored(info.id)?.title)
            // Shown notifications are posted with the tag notification and the id's hashCode as
            // their number.
            val shown = driver.posted(info.id.hashCode(), "notification")!!
            assertEquals("caldalia_${info.priority}", shown.channelId)
            // Only messages over 40 characters get big text; here that is only the critical one.
            assertEquals(info.message.length > 40, shown.text(Notification.EXTRA_BIG_TEXT) != null)
            assertEquals(if (info.priority == "critical") "alarm" else null, shown.category)
            assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
        }
    }

    @Test
    fun aRepeatedIdIsStoredAndShownOnceButAcknowledgedAgain() {
        driver.store(server.url, server.adminKey)
        startService()
        server.push("Disk full", "first", "high", id = "n-1")
        driver.waitUntil("the first ack") { server.acks.size == 1 }
        server.push("Disk full", "again", "high", id = "n-1")
        // The repeated id is acknowledged again, even though insertIgnore keeps the first row and
        // the notification is not shown again.
        driver.waitUntil("the second ack") { server.acks == listOf("n-1", "n-1") }
        assertEquals("first", stored("n-1")?.message)
        assertEquals("first", driver.posted("n-1".hashCode(), "notification")?.text())
    }

    @Test
    fun aDroppedOrStoppedServerShowsDisconnectedAndTheClientReconnects() {
        driver.store(server.url, server.adminKey)
        val client = startService().session!!
        server.dropClients()
        driver.waitUntil("disconnected") { status() == "Disconnected — reconnecting" }
        driver.waitUntil("reconnected") { status() == "Connected" }

        // Kept so that a new server can take over the URL the app stored after the shutdown.
        val port = server.url.substringAfterLast(':').toInt()
        server.shutdown()
        driver.waitUntil("disconnected") { status() == "Disconnected — reconnecting" }
        // More than one attempt means the back-off has grown before the server comes back.
        driver.waitUntil("a failed retry") { client.retryAttempts.get() > 1 }
        val key = server.adminKey
        // The port may stay busy after shutdown, so binding is retried until it succeeds. The same
        // admin key is reused so that the stored key stays valid.
        driver.waitUntil("the port free again") { runCatching { server = StandInServer(key).apply { start(port) } }.isSuccess }
        driver.waitUntil("reconnected") { status() == "Connected" }
        assertEquals("the back-off restarts at 1 s once a socket opens", 1, client.retryAttempts.get())
    }

    @Test
    fun anotherNetworkReconnectsAtOnceAndTheSameOneDoesNot() {
        driver.store(server.url, server.adminKey)
        val client = startService().session!!
        val callback = shadowOf(driver.context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        val before = client.webSocket
        // A network the service has not seen must open a new socket at once, while the same
        // network a second time must keep that socket.
        val network = ShadowNetwork.newInstance(42)
        callback.onAvailable(network)
        val after = client.webSocket
        assertNotSame(before, after)
        server.push("Disk full", "over the new socket", "high")
        driver.waitUntil("an ack over the new socket") { server.acks.size == 1 }
        callback.onAvailable(network)
        assertSame(after, client.webSocket)
    }

    @Test
    fun destroyClosesTheSocketWith1000AndDropsTheNetworkCallback() {
        driver.store(server.url, server.adminKey)
        startService()
        controller!!.destroy()
        controller = null
        // 1000 is the WebSocket code for a normal closure.
        driver.waitUntil("the close") { server.closeCodes == listOf(1000) }
        // Destroying the service must also unregister its connectivity callback.
        assertTrue(shadowOf(driver.context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isEmpty())
    }
}
