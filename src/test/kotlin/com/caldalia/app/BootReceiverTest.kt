/*
 * Checks that a boot broadcast starts CaldaLiaService only once a server URL and key are stored,
 * and that no other broadcast starts anything. Before each test the driver is reset and a
 * StandInServer started, and after it both are torn down. The tests read Robolectric's record of
 * services started from the application context, clearing it first so that only starts caused by
 * the broadcast are counted.
 */
package com.caldalia.app

import android.content.Intent
import com.caldalia.app.receiver.BootReceiver
import com.caldalia.app.service.CaldaLiaService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val driver = AppDriver()
    private val server = StandInServer()
    /**
     * A getter, so shadowOf runs again on every use instead of once when the test object is built.
     */
    private val started get() = shadowOf(driver.context)

    @Before
    fun start() {
        driver.reset()
        server.start()
    }

    @After
    fun stop() {
        server.shutdown()
        driver.release()
    }

    @Test
    fun bootAfterSetupStartsTheService() {
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey).waitFor("Settings")
        // Connecting through setup already starts the service. Clearing the record here means the
        // assertion below sees only the start caused by the boot broadcast.
        started.clearStartedServices()
        driver.context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        driver.waitUntil("the service start") { started.peekNextStartedService() != null }
        assertEquals(CaldaLiaService::class.java.name, started.nextStartedService.component?.className)
    }

    @Test
    fun bootWithNothingStoredOrAnotherActionStartsNothing() {
        // Nothing is stored yet, so the boot broadcast must leave the started-service record
        // empty.
        driver.context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        driver.settle(500)
        assertNull(started.nextStartedService)
        driver.store(server.url, server.adminKey)
        // An activity left by an earlier test in this process reacts to the stored server by starting the service.
        driver.settle(500)
        started.clearStartedServices()
        // The intent names the receiver directly, so it reaches the receiver. Because this action
        // is not ACTION_BOOT_COMPLETED, it must start nothing even with a server stored.
        driver.context.sendBroadcast(Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED).setClass(driver.context, BootReceiver::class.java))
        driver.settle(500)
        assertNull(started.nextStartedService)
    }
}
