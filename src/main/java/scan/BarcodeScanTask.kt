/*
 * Runs one image-analysis pass as a Runnable. If the analysis configuration is still attached, it
 * wraps the output frame with metadata from the source frame plus the given transform, passes the
 * wrapped frame to the callback's analyzer, and then completes the completer with null. If the
 * configuration is detached, it skips the analyzer and fails the completer with an
 * ImageAnalysisException, so anyone waiting on the completer learns the outcome either way.
 */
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
        // isAttached is read only once, at the start, so a detach during analyze does not change
        // which completion happens afterwards.
        if (analysisConfig.isAttached) {
            val tags = frameB.imageInfo.tagBundle
            val TimestampNs = frameB.imageInfo.timestamp
            // When output rotation is enabled, the metadata reports 0 degrees. Otherwise it
            // carries the configured relative rotation, for example 90.
            val rotationDegrees = if (analysisConfig.outputRotationEnabled) 0 else analysisConfig.relativeRotation
            val extended = ImageMetadata(tags, TimestampNs, rotationDegrees, transform)
            // Tags, the nanosecond timestamp and the rotation come from the source frame, while
            // the pixels and size come from outputFrame.
            val wrapped = SettableFrame(outputFrm, null, extended)
            if (!rect2.isEmpty) {
                val rect = Rect(rect2)
                if (!rect.intersect(0, 0, wrapped.width, wrapped.height)) {
                    rect.setEmpty()
                }
                synchronized(wrapped.lock) {
                }
            }
            // The analyzer itself, app.ui.screens.QrCodeAnalyzer, decodes the frame and closes it.
            cb.analyzer.analyze(wrapped)
            // The completer is set only after analyze returns, so it marks the end of the
            // analyzer's synchronous work.
            completer.set(null)
        } else {
            completer.setException(ImageAnalysisException("ImageAnalysis is detached"))
        }
    }
}
