/*
 * Builds the setup screen as one centred column driven by shared MutableStates. The scanning state
 * takes precedence, then loading, then the URL and key form. Any error text is shown below
 * whichever of these is visible. The click and text handlers are remembered objects that hold the
 * same state holders, so writes they make through them recompose this screen.
 */
package app.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import androidx.activity.result.ActivityResultLauncher

/** Body of the setup screen: QR scanner, progress indicator or the server URL and key form, plus any error. */
class SetupContent(
    val onConnect: (String, String) -> Unit,
    val context: Context,
    val scanLauncher: ActivityResultLauncher<String>,
    val scanning: MutableState<Boolean>,
    val urlState: MutableState<String>,
    val keyState: MutableState<String>,
    val errorState: MutableState<String?>,
    val loading: MutableState<Boolean>,
) {
    @Composable
    fun invoke(padding: PaddingValues) {
        // The scaffold padding is applied first, and the 16dp inner margin is added on top of it.
        val m = Modifier.Companion.fillMaxSize().padding(padding)
        val f = (16).dp
        val paddedModifier = m.padding(f)
        val horizontalAlignment = Alignment.Companion.CenterHorizontally
        val theme = MaterialTheme
        Column(paddedModifier, Arrangement.Center, horizontalAlignment) {
            val headlineSmall = theme.typography.headlineSmall
            Text("Connect to your CaldaLia Server", style = headlineSmall)
            Spacer(Modifier.Companion.height((32).dp))
            // Scanning is checked before loading, so while the scanner is open the spinner and the
            // form stay hidden even if loading is true.
            if (scanning.value as Boolean) {
                // This gives a full-width square viewport, with aspect ratio 1, clipped to 12dp
                // rounded corners.
                val scannerModifier = Modifier.Companion.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape((12).dp))
                // The handler is keyed only on onConnect. A new callback gives a new handler, but
                // the state holders stay the ones captured when the handler was created.
                val remembered = remember(onConnect) { QrResultHandler(onConnect, scanning, urlState, keyState, errorState) }
                QrScannerView(scannerModifier, remembered)
                Spacer(Modifier.Companion.height((16).dp))
                // It is remembered with no keys, so it is created once for this call site and
                // keeps the first scanning holder it received.
                val remembered2 = remember { StateResetAction(scanning, 9) }
                TextButton(remembered2 as () -> Unit) { Text("Cancel") }
            } else {
                val booleanValue = loading.value as Boolean
                // The spinner replaces the whole form, including the scan button, for as long as
                // loading is true.
                if (booleanValue != false) {
                    CircularProgressIndicator()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val remembered3 = remember(context, scanLauncher) { ActionHandler(context, scanLauncher, scanning as MutableState<Any?>, 3) }
                    OutlinedButton(remembered3, Modifier.Companion.fillMaxWidth()) { Text("Scan QR Code") }
                    Spacer(Modifier.Companion.height((16).dp))
                    val str = urlState.value as String
                    val modifier = Modifier.Companion.fillMaxWidth()
                    val invert = !(loading.value as Boolean)
                    // It is remembered without keys, so every edit goes to the urlState instance
                    // captured at first composition.
                    val remembered4 = remember { TextChangeHandler(urlState, 5) }
                    OutlinedTextField(str, remembered4, modifier, invert, label = { Text("Server URL") }, placeholder = { Text("https://…") }, singleLine = true)
                    Spacer(Modifier.Companion.height((8).dp))
                    val str2 = keyState.value as String
                    val modifier2 = Modifier.Companion.fillMaxWidth()
                    val invert2 = !(loading.value as Boolean)
                    // As with the URL field, this handler stays bound to the first keyState
                    // instance it received.
                    val remembered5 = remember { TextChangeHandler(keyState, 6) }
                    OutlinedTextField(str2, remembered5, modifier2, invert2, label = { Text("API Key") }, placeholder = { Text("Your API key") }, singleLine = true)
                    Spacer(Modifier.Companion.height((16).dp))
                    // This is keyed on onConnect only. The cast to () -> Unit throws
                    // ClassCastException if KeyFormAction does not implement that function type.
                    val remembered6 = remember(onConnect) { KeyFormAction(onConnect, urlState, keyState, errorState, 1) }
                    Button(remembered6 as () -> Unit, Modifier.Companion.fillMaxWidth()) { Text("Connect") }
                }
            }
            // The error is read after the branch, so it appears under the scanner, the spinner or
            // the form alike. Null shows neither the spacer nor the text.
            val str3 = errorState.value as String?
            if (str3 != null) {
                Spacer(Modifier.Companion.height((8).dp))
                val error = theme.colorScheme.error
                val bodyMedium = theme.typography.bodyMedium
                // Centre alignment keeps messages that wrap, such as the QR error, lined up with
                // the centred column.
                Text(str3, color = error, textAlign = TextAlign.Center, style = bodyMedium)
            }
        }
    }
}
