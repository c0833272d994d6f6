package app.ui.screens

import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.atomic.AtomicBoolean

/** Decodes QR codes from the luminance plane of each analysis frame and hands on the first text found. */
class QrCodeAnalyzer(
    private val scanner: MultiFormatReader,
    private val scanned: AtomicBoolean,
    private val onDecoded: (String) -> Unit,
) : ImageAnalysis.Analyzer {
    override fun analyze(wrapped: ImageProxy) {
        val consuming = scanned
        val function1 = onDecoded
        try {
            if (!consuming.get()) {
                val mediaImage = wrapped.image
                if (mediaImage != null) {
                    val plane = mediaImage.planes[0]
                    val buffer = plane.buffer
                    val byteArray = ByteArray(buffer.remaining())
                    buffer.get(byteArray)
                    val width = plane.rowStride
                    val height = mediaImage.height
                    val frameWidth = mediaImage.width
                    val frameHeight = mediaImage.height
                    val source = PlanarYUVLuminanceSource(byteArray, width, height, 0, 0, frameWidth, frameHeight, false)
                    val image = BinaryBitmap(HybridBinarizer(source))
                    // decodeWithState keeps the QR-only hints that QrScannerView set on the reader.
                    val result = scanner.decodeWithState(image)
                    // Only the first decoded result is delivered, on the main thread, since it writes Compose state.
                    if (consuming.compareAndSet(false, true)) {
                        val t = result.text
                        Handler(Looper.getMainLooper()).post { function1.invoke(t) }
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            wrapped.close()
        }
    }
}
