/*
 * Robolectric tests of the allowlist screen, driven through AppDriver against a StandInServer.
 * Before each test, the app state is cleared, the server is started, and one allowed IP is added
 * through a separate admin ApiClient. Each test then connects through the setup screen and opens
 * the Allowlist tab. The tests cover adding and removing an IP with buttons, swipe-to-delete with
 * its confirm dialog, and a failing call shown in the snackbar. The separate client checks what
 * the server really holds, not just what the screen shows.
 */
package com.caldalia.app

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.children
import app.api.ApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AllowlistTest {
    private val driver = AppDriver()
    private val server = StandInServer()
    /**
     * Built lazily and first used in start after server.start(), so it is created only once the
     * server is running.
     */
    private val other by lazy { ApiClient(server.url, server.adminKey, OkHttpClient()) }

    @Before
    fun start() {
        driver.reset()
        server.start()
        // Added before the app loads, so the list already has one row when it opens.
        other.addAllowedIp("192.168.1.20", "NAS")
    }

    @After
    fun stop() {
        driver.release()
        server.shutdown()
    }

    private fun openAllowlist() {
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey)
        // Waiting for the seeded IP makes sure the list has loaded before a test acts on it.
        driver.waitFor("Settings").click("Allowlist").waitFor("IP Allowlist").waitFor("192.168.1.20")
    }

    /** Where the text starts; a layout pass first, as Robolectric draws no frame after an animation. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun left(text: String): Float {
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
        driver.activity.window.decorView.all().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return driver.node(text).boundsInWindow.left
    }

    /** Drags the row showing [text] across most of the screen by touch, in ten moves. */
    private fun swipe(text: String, towardsStart: Boolean, steps: Int = 10) {
        val view = driver.activity.window.decorView
        val y = driver.node(text).boundsInWindow.center.y
        val (from, to) = if (towardsStart) 0.9f to 0.1f else 0.1f to 0.9f
        val down = SystemClock.uptimeMillis()
        // There are steps + 2 events: DOWN at i = 0, MOVE for i from 1 to steps, and UP at steps +
        // 1. With steps 10 and towardsStart, x goes from 0.9 of the width down by 0.08 of the
        // width per step to 0.1. The UP event repeats the last x, because minOf caps i at steps.
        for (i in 0..steps + 1) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = view.width * (from + (to - from) * minOf(i, steps) / steps)
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            // Idling moves Robolectric's clock forward, so each event is 16 ms later than the one
            // before, and Compose handles it before the next event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // Gives the row's settle or dismiss animation time to finish before positions are read.
        driver.settle(500)
    }

    @Test
    fun anAdminListsAddsAndRemovesAllowedIps() {
        openAllowlist()
        assertTrue(driver.has("NAS"))

        driver.click("Add allowed IP").waitFor("IP address").type("Description", "Backup host")
        // With only a description filled in, Add stays disabled: the IP address is required.
        assertFalse(driver.isEnabled("Add"))
        driver.type("IP address", "10.0.0.7").click("Add").waitFor("10.0.0.7")
        assertTrue(driver.has("Backup host"))
        // Checks that the server, not only the screen, stored the new description.
        assertEquals("Backup host", other.fetchAllowlist().single { it.ip == "10.0.0.7" }.description)

        driver.clickInRow("10.0.0.7", "Delete allowed IP").waitFor("Remove 10.0.0.7 from the allowlist?")
        driver.click("Remove")
        // The row is removed asynchronously, so the test waits for it instead of asserting at
        // once.
        driver.waitUntil("the removed IP to go") { !driver.has("10.0.0.7") }
        assertEquals(listOf("192.168.1.20"), other.fetchAllowlist().map { it.ip })
    }

    @Test
    fun aSwipeTowardsTheStartAsksFirstAndCancellingKeepsTheRow() {
        openAllowlist()
        val home = left("192.168.1.20")
        // A swipe towards the end must neither ask for confirmation nor leave the row moved.
        swipe("192.168.1.20", towardsStart = false)
        assertFalse(driver.has("Remove IP"))
        assertEquals(home, left("192.168.1.20"))

        swipe("192.168.1.20", towardsStart = true)
        // Cancelling the confirm dialog must put the row back where it started.
        driver.waitFor("Remove 192.168.1.20 from the allowlist?").click("Cancel")
        assertFalse(driver.has("Remove IP"))
        assertEquals(home, left("192.168.1.20"))

        swipe("192.168.1.20", towardsStart = true)
        driver.waitFor("Remove IP").click("Remove")
        driver.waitFor("No allowed IPs yet")
    }

    @Test
    fun aFailingCallShowsItsErrorInTheSnackbar() {
        openAllowlist()
        // Stopping the server makes the next call fail to connect.
        server.shutdown()
        driver.click("Add allowed IP").waitFor("IP address").type("IP address", "10.0.0.8").click("Add")
        driver.waitFor("Failed to connect")
    }
}
