package scan

import android.graphics.Matrix
import android.graphics.Rect
import app.tasks.BarcodeScanRequest
import app.tasks.BinaryBitmapInput
import barcode.BarcodeScanner
import barcode.PlaneLuminanceSource
import barcode.common.GlobalBinarizer
import camera.AnalysisCallback
import concurrent.AnalysisCompleter
import core.ImageAnalysisException
import java.util.concurrent.atomic.AtomicBoolean

class BarcodeScanTask(
    private val config: AnalysisConfig,
    private val frame: ImageAnalysisFrame,
    private val matrix: Matrix,
    private val outputFrame: ImageAnalysisFrame,
    private val cropRect: Rect,
    private val callback: AnalysisCallback,
    private val completer: AnalysisCompleter,
) : Runnable {
    override fun run() {
        val analysisConfig = this.config
        val frameB = this.frame
        val transform = this.matrix
        val outputFrm = this.outputFrame
        val rect2 = this.cropRect
        val cb = this.callback
        val completer = this.completer
        if (analysisConfig.isAttached) {
            val tags = frameB.imageInfo.tagBundle
            val TimestampNs = frameB.imageInfo.timestamp
            val rotationDegrees = if (analysisConfig.outputRotationEnabled) 0 else analysisConfig.relativeRotation
            val extended = ImageMetadata(tags, TimestampNs, rotationDegrees, transform)
            val wrapped = SettableFrame(outputFrm, null, extended)
            if (!rect2.isEmpty) {
                val rect = Rect(rect2)
                if (!rect.intersect(0, 0, wrapped.width, wrapped.height)) {
                    rect.setEmpty()
                }
                synchronized(wrapped.lock) {
                }
            }
            val request = cb.analyzer as BarcodeScanRequest
            val scanner = request.scanner as BarcodeScanner
            val consuming = request.consumed as AtomicBoolean
            @Suppress("UNCHECKED_CAST")
            val function1 = request.onResult as (String) -> Any?
            try {
                if (!consuming.get()) {
                    val frameB2 = wrapped.delegate.image
                    if (frameB2 != null) {
                        val plane = frameB2.planes[0]
                        val buffer = plane.buffer
                        val byteArray = ByteArray(buffer.remaining())
                        buffer.get(byteArray)
                        val width = plane.rowStride
                        val height = frameB2.height
                        val imagewidth = frameB2.width
                        val imageheight = frameB2.height
                        val source = PlaneLuminanceSource(byteArray, width, height, imagewidth, imageheight)
                        val image = BinaryBitmapInput(GlobalBinarizer(source), 9)
                        scanner.setOptions(null)
                        val result = scanner.decode(image)
                        // Only the first decoded result is delivered
                        if (consuming.compareAndSet(false, true)) {
                            val t = result.text
                            function1.invoke(t)
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                wrapped.close()
            }
            completer.set(null)
        } else {
            completer.setException(ImageAnalysisException("ImageAnalysis is detached"))
        }
    }
}
