/*
 * Covers the notification list: history fetched from the server, notifications pushed over the
 * service's socket, tap-to-expand that marks a row read in the database, and a failed history
 * call. read() looks up a stored row by id through CaldaLiaDatabase's DAO and returns its read
 * flag, or null when no row has that id. controller holds a service built by hand so that @After
 * can destroy it.
 */
package com.caldalia.app

import com.caldalia.app.data.local.CaldaLiaDatabase
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NotificationHistoryTest {
    private val driver = AppDriver()
    private val server = StandInServer()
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

    private fun read(id: String) = runBlocking { CaldaLiaDatabase.getInstance(driver.context).notificationDao().getById(id)?.read }

    @Test
    fun historyFromTheServerAndPushedNotificationsShowNewestFirst() {
        server.push("Backup done", "Nightly backup finished", "normal")
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey).waitFor("Backup done")
        // Robolectric records startService without running the service, so the test builds and
        // creates the service itself from the intent the app started.
        controller = Robolectric.buildService(CaldaLiaService::class.java, shadowOf(driver.context).nextStartedService).create()
        // The service's notification with id 1 reads Connected once its socket is up. Waiting for
        // it makes the next push arrive over that socket rather than through the history call.
        driver.waitUntil("the service's socket") { driver.posted(1)?.text() == "Connected" }
        server.push("Disk full", "The backup disk is full", "high")
        driver.waitFor("Disk full")
        val texts = driver.texts()
        assertTrue("newest first: $texts", texts.indexOf("Disk full") < texts.indexOf("Backup done"))
    }

    @Test
    fun aTapExpandsAnUnreadRowAndMarksItRead() {
        val info = server.push("Disk full", "The backup disk is full", "high")
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey).waitFor("Disk full")
        val details = "high · 127.0.0.1 · ${info.createdAt}"
        assertFalse(driver.has(details))
        assertEquals(false, read(info.id))
        driver.click("Disk full").waitFor(details)
        // The row is fetched from the server as unread; the first tap must both expand it and set
        // its read flag.
        driver.waitUntil("the row read in Room") { read(info.id) == true }
        driver.click("Disk full")
        driver.waitUntil("the row collapsed") { !driver.has(details) }
    }

    @Test
    fun aFailedHistoryCallShowsItsErrorInTheSnackbar() {
        // The server does not know this key, so the history call at launch gets a 401, whose text
        // must appear.
        driver.store(server.url, "cl_revoked")
        driver.launch().waitFor("HTTP 401")
    }
}
