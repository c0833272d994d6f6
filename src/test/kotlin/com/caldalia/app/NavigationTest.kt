/*
 * Checks which tabs the home screen offers for an admin key and for a non-admin key, and that each
 * admin tab opens its own screen. The admin test first pushes a notification so the Notifications
 * tab has a row to find.
 */
package com.caldalia.app

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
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

    @Test
    fun anAdminKeyGetsFourTabsAndEachOpensItsScreen() {
        server.push("Disk full", "The backup disk is full", "high")
        driver.launch().waitFor("Connect").connect(server.url, server.adminKey)
        driver.waitFor("Settings")
        driver.click("API Keys").waitFor("Admin")
        driver.click("Allowlist").waitFor("No allowed IPs yet")
        driver.click("Settings").waitFor("Battery Optimization")
        driver.click("Notifications").waitFor("Disk full")
    }

    @Test
    fun aNonAdminKeyGetsOnlyTheNotificationsAndSettingsTabs() {
        val key = server.createKey("Phone", isAdmin = false)
        driver.launch().waitFor("Connect").connect(server.url, key)
        driver.waitFor("Settings")
        // The pause gives any tab that would appear late time to show before the absence check
        // runs.
        driver.settle(500)
        assertFalse(driver.has("API Keys") || driver.has("Allowlist"))
    }
}
