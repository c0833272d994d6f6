/*
 * Draws the server card from four observed State values. It shows the URL, a connection label
 * chosen by priority, and, once a status object exists, its version, formatted uptime and
 * counters. A progress indicator is added while a check is running, regardless of the other
 * values. All four are read during composition, so a change to any of them recomposes the card.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caldalia.app.data.models.ServerStatus

/**
 * The server card: URL, connection and the status figures.
 */
class ServerSettingsCardContent(private val url           : State<String?>,
                                private val serverStatus  : State<ServerStatus?>,
                                private val isActive      : State<Boolean>,
                                private val isChecking    : State<Boolean>) {
    @Composable
    fun invoke(
            columnScope : ColumnScope,
        ) {
             Column(modifier = Modifier.padding(16.dp)) {
                    Text(style = MaterialTheme.typography.titleMedium,
                         text  = "Server")
                    Spacer(Modifier.height(8.dp))
                    // A null URL is shown as a dash instead of an empty value.
                    labelledRow("URL", url.value ?: "—")
                    // Copied into a local val so the compiler can smart-cast it to non-null below,
                    // which State.value itself does not allow.
                    val status = serverStatus.value
                    // Branches are checked in order, so a present status reads Connected even
                    // while isActive or isChecking is also true.
                    labelledRow(value = when {
                                             status  != null -> "Connected"
                                             isActive.value     -> "Active"
                                             isChecking.value   -> "Checking…"
                                             else               -> "Unavailable"
                                },
                                label = "Connection")
                        if (status != null) {
                            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                            labelledRow("Version", status.version)
                            // Integer division truncates each unit; for example, 93784 seconds
                            // gives 1 day, 2 hours and 3 minutes.
                            val uptimeDays    = status.uptimeSeconds / 86400
                            val uptimeHours   = (status.uptimeSeconds % 86400) / 3600
                            val uptimeMinutes = (status.uptimeSeconds % 3600) / 60
                            // Only the two largest units are shown: 93784 seconds becomes 1d 2h,
                            // 3725 seconds becomes 1h 2m, and anything under a minute becomes 0m.
                            val uptimeText    = if (uptimeDays > 0)
                                                    "${uptimeDays}d ${uptimeHours}h"
                                                else
                                                    if (uptimeHours > 0)
                                                        "${uptimeHours}h ${uptimeMinutes}m"
                                                    else
                                                        "${uptimeMinutes}m"
                            labelledRow("Uptime", uptimeText)
                            labelledRow(value = status.connectedClients.toString(),
                                        label = "Connected clients")
                            labelledRow(value = status.totalNotifications.toString(),
                                        label = "Total notifications")
                    }
                    // This spinner can appear together with the status rows, since it depends only
                    // on isChecking.
                    if (isChecking.value) {
                        Spacer(modifier = Modifier.height(8.dp))
                        CircularProgressIndicator(modifier = Modifier.height(24.dp))
                    }
            }
    }
}
