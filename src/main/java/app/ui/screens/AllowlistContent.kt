/*
 * Renders the allowlist screen body from the shared allowlist state. When the entry list is empty
 * it centres a hint text; otherwise it hands a remembered SettingsLazyContent to a LazyColumn as
 * its item builder. deleteTarget is passed on to that object; this class never reads or writes it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.caldalia.app.data.models.AllowedIpInfo

import app.keys.AllowlistUiState

/** Body of the allowlist screen: a hint when empty, otherwise the list of allowed IPs. */
class AllowlistContent(
    val allowedIps: State<AllowlistUiState>,
    val deleteTarget: MutableState<AllowedIpInfo?>,
) {
    @Composable
    fun invoke(padding: PaddingValues) {
        // The entries are read through allowedIps.value during composition, so a new state value
        // recomposes this call and can switch between the hint and the list.
        if ((allowedIps.value as AllowlistUiState).entries.isEmpty()) {
            val m = Modifier.fillMaxSize().padding(padding)
            Box(m, contentAlignment = Alignment.Center) {
                Text("No allowed IPs yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            val m = Modifier.fillMaxSize().padding(padding)
            val contentPadding = PaddingValues(12.dp)
            // This is keyed on the State holder, not its current value, so the same content object
            // is reused while entries change and is rebuilt only when a different holder is passed
            // in.
            val remembered = remember(allowedIps) { SettingsLazyContent(0, allowedIps, deleteTarget) }
            // The cast is needed because LazyColumn takes its content as a LazyListScope receiver
            // function; it throws ClassCastException if the remembered object does not implement
            // that type.
            LazyColumn(m, contentPadding = contentPadding, content = remembered as Function1<LazyListScope, Unit>)
        }
    }
}
