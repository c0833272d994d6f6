/*
 * Drives setup by QR code: the camera permission being asked, denied and granted, a valid
 * configuration that connects, and codes the app rejects. Before each test, a back-facing camera
 * is registered with Robolectric's CameraManager, and the Compose root view is tagged with a set
 * that Compose fills with composition data. scan() searches that data for the reader, flag and
 * result handler the scanner remembered. It builds a QrCodeAnalyzer from them and feeds it a frame
 * drawn from a ZXing-encoded bit matrix, off the main thread. idleUntil polls the screen and runs
 * only main-looper tasks that are already due.
 */
package com.caldalia.app

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.os.Looper
import android.view.ViewGroup
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import app.ui.screens.QrCodeAnalyzer
import app.ui.screens.QrResultHandler
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatReader
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import settings.AppComponents
import standin.StandInServer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/** Setup by QR code. No camera frames come under Robolectric: the scanner's own analyzer is fed ZXing-made frames. */
@RunWith(RobolectricTestRunner::class)
class SetupByQrTest {
    private val driver = AppDriver()
    private val server = StandInServer()
    /**
     * Once set as the root view's inspection tag, Compose adds its composition data here;
     * remembered() searches it.
     */
    private val compositions = mutableSetOf<CompositionData>()

    @Before
    fun start() {
        driver.reset()
        server.start()
        // Camera 0 is registered as back-facing, so the scanner finds a back lens to use.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(driver.context.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // MainActivity as AppDriver.launch() starts it, with Compose's inspection tables on, so that the test
        // can reach what the shown scanner remembers.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // The tag is set between create() and the later lifecycle steps, so it is already in place
        // when the activity is shown and composed.
        controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            .setTag(androidx.compose.ui.R.id.inspection_slot_table_set, compositions)
        driver.activity = controller.start().postCreate(null).resume().visible().get()
        driver.waitFor("Scan QR Code")
    }

    @After
    fun stop() {
        driver.release()
        server.shutdown()
    }

    /** While the scanner is open, only the due tasks run: the clock stays, as CameraX never binds here. */
    private fun idleUntil(text: String) {
        // Gives up after fifteen seconds of wall time and reports the texts on screen.
        val end = System.currentTimeMillis() + 15_000
        while (!driver.has(text)) {
            if (System.currentTimeMillis() > end) throw AssertionError("No \"$text\" on screen: ${driver.texts()}")
            // idle() runs what is due now without moving the looper clock; the short sleep lets
            // work from other threads arrive between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun answerCamera(result: Int) {
        // Checks that the scanner asked for exactly the camera permission, then answers that
        // request with the given result. A grant is also recorded on the context, so later
        // permission checks agree with the answer.
        val request = shadowOf(driver.activity).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        if (result == PERMISSION_GRANTED) shadowOf(driver.context).grantPermissions(CAMERA)
        driver.activity.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA), intArrayOf(result))
    }

    /**
     * Walks the group tree depth first, yielding each group's data slots and then those of its
     * children.
     */
    private fun groups(of: Iterable<CompositionGroup>): Sequence<Any?> =
        of.asSequence().flatMap { it.data.asSequence() + groups(it.compositionGroups) }

    /**
     * Fails unless exactly one distinct value of type T is remembered across all compositions. A
     * second reader, flag or handler in the tree would therefore make scan() throw.
     */
    private inline fun <reified T> remembered(): T =
        compositions.asSequence().flatMap { groups(it.compositionGroups) }.filterIsInstance<T>().distinct().single()

    /** One frame holding a QR code of this text, on the analysis thread, to the analyzer wired as CameraBindEffect wires it. */
    private fun scan(text: String) = frame(text).also { frame ->
        val analyzer = QrCodeAnalyzer(remembered<MultiFormatReader>(), remembered<AtomicBoolean>(), remembered<QrResultHandler>())
        // Runs the analysis on a separate thread and waits for it to finish, so the result is
        // handled before scan() returns.
        thread { analyzer.analyze(frame) }.join()
    }

    /**
     * By default the image is 240 pixels square in rows of 256 bytes, so each row carries 16 bytes
     * of padding past the image.
     */
    private fun frame(text: String, size: Int = 240, stride: Int = 256) = run {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Each byte is a luminance sample. A set module becomes 0 (black), and every other pixel,
        // padding included, becomes -1, which is 0xFF (white). For example, byte 300 lies at row
        // 300/256 = 1, column 300%256 = 44.
        val y = ByteBuffer.wrap(ByteArray(stride * size) { if (it % stride < size && bits[it % stride, it / stride]) 0 else -1 })
        val plane = object : Image.Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer() = y
        }
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf<Plane>(plane)
            override fun close() {}
        }
        object : ImageProxy {
            /**
             * Set by close(), so the test can check that the analyzer closed the frame.
             */
            var closed = false
            override fun close() { closed = true }
            override fun getCropRect() = Rect(0, 0, size, size)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = image.format
            override fun getHeight() = size
            override fun getWidth() = size
            /**
             * The proxy itself reports no planes, so the pixels can be reached only through
             * getImage().
             */
            override fun getPlanes() = emptyArray<ImageProxy.PlaneProxy>()
            override fun getImageInfo() = throw UnsupportedOperationException()
            override fun getImage() = image
        }
    }

    @Test
    fun aScannedConfigurationAsksForTheCameraThenConnects() {
        driver.click("Scan QR Code")
        answerCamera(PERMISSION_GRANTED)
        idleUntil("Cancel")
        val frame = scan("""{"url":"${server.url}","key":"${server.adminKey}","type":"admin"}""")
        assertTrue("the analyzer closes each frame", frame.closed)
        driver.waitFor("Settings")
        val stored = runBlocking { AppComponents(driver.context).serviceConfig.data.first() }
        assertEquals(server.url, stored[AppComponents.SERVER_URL])
        assertEquals(server.adminKey, stored[AppComponents.API_KEY])
    }

    @Test
    fun aDenialShowsItsMessageAndCancelReturnsToTheForm() {
        driver.click("Scan QR Code")
        answerCamera(PERMISSION_DENIED)
        driver.waitFor("Camera permission is required to scan QR codes")
        assertTrue(driver.has("Connect") && !driver.has("Cancel"))
        shadowOf(driver.context).grantPermissions(CAMERA) // granted later, in the system settings
        driver.click("Scan QR Code")
        idleUntil("Cancel")
        driver.click("Cancel")
        assertTrue(driver.has("Scan QR Code") && !driver.has("Cancel"))
    }

    @Test
    fun otherCodesShowInvalidAndTheFieldsTakeWhatTheCodeHolds() {
        shadowOf(driver.context).grantPermissions(CAMERA)
        driver.click("Scan QR Code")
        idleUntil("Cancel")
        // The permission was already granted, so opening the scanner asked for nothing.
        assertNull(shadowOf(driver.activity).lastRequestedPermission)
        // A plain URL decodes as a QR code but is not a server configuration, so the scanner
        // closes with the invalid-code message.
        scan("https://notify.example.com/")
        idleUntil("Invalid QR code — expected a CaldaLia server configuration")
        assertTrue(driver.has("Connect") && !driver.has("Cancel"))
        driver.click("Scan QR Code")
        idleUntil("Cancel")
        // The url field is blank, so the code's key still fills the key field, and the form then
        // reports the missing URL.
        scan("""{"url":" ","key":"cl_fromthecode","type":"user"}""")
        idleUntil("Server URL is required")
        assertTrue(driver.has("cl_fromthecode"))
    }
}
