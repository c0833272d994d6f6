package com.caldalia.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app with Robolectric as its host: the real CaldaLiaApplication and MainActivity from
 * the manifest. Prints the text on screen and writes a PNG screenshot of it. Given
 * -Dcaldalia.url and -Dcaldalia.key (the stand-in server's), it first connects through the setup
 * screen and shows Home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        val driver = AppDriver().launch()
        driver.waitUntil("the setup screen") { driver.has("Connect") }
        val url = System.getProperty("caldalia.url")
        val key = System.getProperty("caldalia.key")
        if (url != null && key != null) {
            driver.connect(url, key)
            driver.waitUntil("the home screen") { driver.has("Settings") }
            driver.settle(1000)
        }
        println("---- on screen ----")
        driver.texts().forEach(::println)
        val png = driver.screenshot(File(System.getProperty("caldalia.screenshot", "target/app-start.png")))
        println("---- screenshot: ${png.absolutePath}")
    }
}
