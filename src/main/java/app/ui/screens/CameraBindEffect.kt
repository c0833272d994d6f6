/*
 * Sets up the CameraX back camera with a live preview and a frame analysis stage that feeds QR
 * decoding, and tears them down again. Compose runs it as a DisposableEffect body: invoke starts
 * bindCamera in a coroutine and registers the cleanup. bindCamera waits for the camera provider,
 * stores it in the shared state, then binds preview and analysis to the lifecycle owner. The
 * cleanup reads that state to unbind and shuts down the analysis executor.
 */
package app.ui.screens

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.MultiFormatReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Binds the camera preview and the QR analysis to the lifecycle while the effect is active.
 */
internal class CameraBindEffect(
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: MutableState<ProcessCameraProvider?>,
    private val lifecycleOwner: LifecycleOwner,
    private val previewSource: PreviewView,
    private val executor: ExecutorService,
    private val scanner: MultiFormatReader,
    private val scanned: AtomicBoolean,
    private val onDecoded: (String) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val job = scope.launch { bindCamera() }

        // Cancelling first keeps a coroutine still waiting on the provider from binding after
        // disposal; the state is null if that wait never finished, so nothing is unbound then.
        return p1.onDispose {
            job.cancel()
            state.value?.unbindAll()
            executor.shutdown()
        }
    }

    private suspend fun bindCamera() {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        state.value = cameraProvider

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewSource.surfaceProvider)

        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()
        // Only the newest frame is analysed; older ones are dropped.
        val imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(resolutionSelector)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // Analysis runs on executor rather than the main thread, and that executor is the one shut
        // down on dispose.
        imageAnalysis.setAnalyzer(executor, QrCodeAnalyzer(scanner, scanned, onDecoded))

        // The provider is shared within the process, so use cases already bound to it are removed
        // first and the new binding does not clash with them.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
    }
}
