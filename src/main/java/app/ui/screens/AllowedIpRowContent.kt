/*
 * Renders one allowlist entry as a row with the address, an optional description under it, and a
 * trailing remove button that calls the supplied callback. The row keeps no state of its own.
 * Everything comes from the constructor values, so showing a different entry needs a new instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caldalia.app.data.models.AllowedIpInfo

/**
 * An allowlist row: the address, its description if any, and the remove button.
 */
class AllowedIpRowContent(val onRemove: () -> Unit, val allowedIp: AllowedIpInfo) {
    @Composable
    fun invoke(
        columnScope : ColumnScope,
    ) {
             Row(modifier              = Modifier.padding(start = 12.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
                 horizontalArrangement = Arrangement.Start,
                 verticalAlignment     = Alignment.CenterVertically) {
                // Weight 1 gives the text column all the width left once the button is measured,
                // which keeps the button pinned at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                       Text(text  = allowedIp.ip,
                            style = MaterialTheme.typography.titleMedium)
                       // Blank means empty or whitespace only, so a description made of spaces
                       // produces no second line.
                       if (!allowedIp.description.isBlank()) {
                           Text(text = allowedIp.description,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant)
                       }
                }
                IconButton(onClick = onRemove,
                           content = AllowedIpRowSlots.removeIconContent)
            }
    }
}
