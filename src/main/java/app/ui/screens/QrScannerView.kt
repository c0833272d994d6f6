/*
 * Shows a camera preview that decodes QR codes and passes decoded text to onQrDecoded. The reader,
 * executor, flag and PreviewView are remembered once and handed to a CameraBindEffect run inside a
 * DisposableEffect. AndroidView displays the same PreviewView the effect binds to.
 */
package app.ui.screens

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun QrScannerView(
    modifier: Modifier,
    onQrDecoded: (String) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    val scanned = remember { AtomicBoolean(false) }
    val executor = remember { Executors.newSingleThreadExecutor() }
    val scanner = remember {
        MultiFormatReader().apply {
            // The hints restrict the reader to QR codes, so other barcode formats are not tried.
            setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
        }
    }
    val previewSource = remember { PreviewView(context) }

    val cameraState = remember { mutableStateOf<ProcessCameraProvider?>(null) }

    // Keyed on Unit, the effect runs once when the view enters composition, so it keeps the
    // onQrDecoded and lifecycleOwner from that first run.
    DisposableEffect(Unit) {
        val handler = CameraBindEffect(coroutineScope, context, cameraState, lifecycleOwner, previewSource, executor, scanner, scanned, onQrDecoded)
        handler(this)
    }

    // The factory always returns the remembered view, so the displayed PreviewView is the one
    // whose surface provider feeds the bound preview.
    val factory = remember(previewSource) { { _: Context -> previewSource } }

    AndroidView(
        factory = factory,
        modifier = modifier,
    )
}
