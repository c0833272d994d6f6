/*
 * Function object called with the raw scanned text. parseKeyQrPayload either returns a payload or
 * null. A payload fills the URL and key states, then calls onConnect with the same values. Null
 * sets a fixed error message. Both paths first pass busyState and false to setBooleanState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

import com.caldalia.app.data.models.parseKeyQrPayload

/** Handles a scanned QR code: fills in the server settings and connects, or reports an invalid code. */
class QrResultHandler(
    val onConnect: (String, String) -> Unit,
    val busyState: MutableState<Boolean>,
    val urlState: MutableState<String>,
    val keyState: MutableState<String>,
    val errorState: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(raw: String) {
        val payload = parseKeyQrPayload(raw)
        if (payload != null) {
            setBooleanState(busyState, false)
            // The form fields are written before onConnect runs, so the form already holds the
            // scanned values when the connect callback starts.
            urlState.value = payload.url
            keyState.value = payload.key
            onConnect(payload.url, payload.key)
        } else {
            setBooleanState(busyState, false)
            errorState.value = "Invalid QR code — expected a CaldaLia server configuration"
        }
    }
}
