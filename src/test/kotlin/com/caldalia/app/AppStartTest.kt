/*
 * Checks what app start sets up under Robolectric. The five notification channels must exist with
 * the expected importance levels before any activity is launched. The critical channel must bypass
 * Do Not Disturb with vibration and lights. With no stored settings, the launched app must show
 * the setup screen.
 */
package com.caldalia.app

import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val driver = AppDriver()

    @Before
    fun reset() {
        driver.reset()
    }

    @After
    fun release() {
        driver.release()
    }

    @Test
    fun startCreatesTheChannelsAndShowsSetupWhenNothingIsStored() {
        val manager = driver.context.getSystemService(NotificationManager::class.java)!!
        // Keying the channels by id lets the map equality also fail on an extra or missing
        // channel.
        val channels = manager.notificationChannels.associateBy { it.id }
        assertEquals(
            mapOf(
                "caldalia_service" to NotificationManager.IMPORTANCE_LOW,
                "caldalia_low" to NotificationManager.IMPORTANCE_LOW,
                "caldalia_normal" to NotificationManager.IMPORTANCE_DEFAULT,
                "caldalia_high" to NotificationManager.IMPORTANCE_HIGH,
                "caldalia_critical" to NotificationManager.IMPORTANCE_HIGH,
            ),
            channels.mapValues { it.value.importance },
        )
        val critical = channels.getValue("caldalia_critical")
        assertTrue(critical.canBypassDnd() && critical.shouldVibrate() && critical.shouldShowLights())

        // reset cleared the stored settings, so the launch finds no URL or key.
        driver.launch()
        driver.waitFor("Connect to your CaldaLia Server")
        assertTrue(driver.has("Connect"))
    }
}
