/*
 * Exercises the settings tab: the server card's status, refresh and disconnect, the connection
 * state for a non-admin key, a stopped server, and the battery-optimization card. openSettings
 * builds MainActivity itself and returns its ActivityController so a test can drive lifecycle
 * steps. row reads the text that follows a label in the screen's text list, so it depends on each
 * value being listed right after its label.
 */
package com.caldalia.app

import android.os.PowerManager
import android.provider.Settings
import com.caldalia.app.service.CaldaLiaService
import kotlinx.coroutines.flow.first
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
import org.robolectric.android.controller.ActivityController
import settings.AppComponents
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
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

    /** The value shown beside a label in the settings cards. */
    private fun row(label: String): String =
        driver.texts().let { val i = it.indexOf(label); if (i < 0) "(no $label)" else it[i + 1] }

    /** Starts the app, sets it up with this key and opens the settings tab. */
    private fun openSettings(key: String = server.adminKey): ActivityController<MainActivity> {
        // Built here rather than through launch(), so that the controller is kept for pausing and
        // resuming later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        driver.activity = controller.get()
        driver.waitFor("Connect").connect(server.url, key)
        driver.waitFor("Settings").click("Settings").waitFor("Battery Optimization")
        return controller
    }

    @Test
    fun theServerCardShowsTheStatusRefreshesAndDisconnectGoesBackToSetup() {
        openSettings()
        driver.waitFor("Version")
        assertEquals(server.url, row("URL"))
        assertEquals("Connected", row("Connection"))
        assertEquals("0.1.0-standin", row("Version"))
        // The regex accepts any whole count of minutes with an m suffix, such as 0m just after the
        // server starts.
        assertTrue(row("Uptime").matches(Regex("\\d+m")))
        assertEquals("0", row("Connected clients"))
        assertEquals("0", row("Total notifications"))

        server.push("Disk full", "The backup disk is full", "high")
        driver.click("Refresh")
        // The push raised the server's notification count from 0 to 1, and only a new status fetch
        // can show it.
        driver.waitUntil("the new total") { row("Total notifications") == "1" }

        val app = shadowOf(driver.context)
        // Drains any stop records left from earlier, so the read after Disconnect sees only the
        // stop that Disconnect caused.
        while (app.nextStoppedService != null) Unit
        driver.click("Disconnect").waitFor("Connect to your CaldaLia Server")
        assertEquals(CaldaLiaService::class.java.name, app.nextStoppedService?.component?.className)
        val stored = runBlocking { AppComponents(driver.context).serviceConfig.data.first() }
        // Disconnect must clear every stored preference, not only the URL and key.
        assertTrue(stored.asMap().isEmpty())
    }

    @Test
    fun aNonAdminKeyIsActiveWithoutAnError() {
        openSettings(server.createKey("Phone", isAdmin = false))
        driver.waitUntil("Active") { row("Connection") == "Active" }
        driver.settle(500)
        // Status is admin-only on the server, so a non-admin key gets 403 there. The screen must
        // show neither that error nor the admin-only Version row.
        assertFalse(driver.has("Version") || driver.has("403") || driver.has("Admin key required"))
    }

    @Test
    fun aStoppedServerIsUnavailableAndTheErrorShowsInTheSnackbar() {
        openSettings()
        driver.waitFor("Version")
        // Once the server is down, the refresh fails to connect. The card must move to Unavailable
        // and drop the Version row.
        server.shutdown()
        driver.click("Refresh")
        driver.waitUntil("Unavailable") { row("Connection") == "Unavailable" }
        driver.waitFor("Failed to connect")
        assertFalse(driver.has("Version"))
    }

    @Test
    fun theBatteryButtonStartsTheSystemRequestAndTheCardShowsTheExemption() {
        val controller = openSettings()
        driver.click("Disable battery optimization")
        val request = shadowOf(driver.activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        // The request carries the app's own package as a package: URI.
        assertEquals("package:com.caldalia.app", request.dataString)

        val power = driver.context.getSystemService(PowerManager::class.java)
        // Robolectric's PowerManager now reports the app as exempted. Pausing and resuming mimics
        // a return from the system dialog, after which the card is expected to show the new state.
        shadowOf(power).setIgnoringBatteryOptimizations(driver.context.packageName, true)
        controller.pause().resume()
        driver.settle()
        assertEquals("Exempted", row("Status"))
        assertFalse(driver.has("Disable battery optimization"))
    }
}
