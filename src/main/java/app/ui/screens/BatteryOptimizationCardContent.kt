/*
 * Draws the battery optimisation card: a title, an explanation, and then either a status row or a
 * button that starts the exemption request. The shared exempted flag decides which of the two
 * appears. Because the flag is read during composition, changing it elsewhere recomposes the card
 * and swaps the button for the status row.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ExemptionAction

/**
 * The battery optimisation card: the exemption status, or the button that asks for it.
 */
class BatteryOptimizationCardContent(val context: Context, val exempted: MutableState<Boolean>) {
    @Composable
    fun invoke(
        columnScope : ColumnScope,
    ) {
             Column(modifier = Modifier.padding(16.dp)) {
                    Text(style = MaterialTheme.typography.titleMedium,
                         text  = "Battery Optimization")
                    Spacer(Modifier.height(8.dp))
                    Text(style = MaterialTheme.typography.bodySmall,
                         text  = "CaldaLia maintains a background connection to deliver notifications promptly. Disabling battery optimization prevents Android from cutting off the connection during Doze mode.",
                         color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(12.dp))
                    // The card only reads this flag and never writes it.
                    if (exempted.value) {
                        labelledRow("Status", "Exempted")
                    } else {
                        // Keyed on context, so the same action instance survives recompositions
                        // and the button's onClick stays stable. A new action is built only when
                        // the context changes.
                        val exemptionAction = remember(context) { ExemptionAction(context, 8) }
                        Button(onClick  = exemptionAction, modifier = Modifier.fillMaxWidth(), content = ButtonContentHolder.exemptButtonContent)
                    }
            }
    }
}
