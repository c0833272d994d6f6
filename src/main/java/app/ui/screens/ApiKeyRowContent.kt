/*
 * Draws one API key row. A weighted text column shows the key's name, an optional admin label and
 * its prefix. A delete button follows, then either a lock icon for the active key or an activate
 * button. The row holds no state: its look depends only on apiKey and isActive, and the caller
 * supplies both click callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caldalia.app.data.models.ApiKeyInfo

@Composable
fun ColumnScope.ApiKeyRowContent(
    apiKey: ApiKeyInfo,
    isActive: Boolean,
    onActivate: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(start = 12.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text column all the width the trailing icons leave free, so the
        // icons stay pinned to the row's end even with a long name.
        Column(modifier = Modifier.weight(1f)) {
            // SpaceBetween puts the ADMIN label at the column's right edge, opposite the name. For
            // a non-admin key, the name sits alone on the left.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = apiKey.name,
                    style = MaterialTheme.typography.titleMedium,
                )
                if (apiKey.isAdmin) {
                    Text(
                        text = "ADMIN",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }

            // Only the stored prefix is shown, followed by an ellipsis, so the row never displays
            // the full key.
            Text(
                text = "${apiKey.keyPrefix}…",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Delete is offered for every key, including the active one.
        IconButton(onClick = onDelete) {
            ApiKeyComposables.deleteIcon()
        }

        // The active key shows a plain, non-clickable icon, so onActivate can never fire for a key
        // that is already active.
        if (isActive) {
            Icon(
                modifier = Modifier.padding(horizontal = 4.dp),
                imageVector = Icons.Filled.Lock,
                contentDescription = "Active key",
                tint = MaterialTheme.colorScheme.primary,
            )
        } else {
            IconButton(onClick = onActivate) {
                ApiKeyComposables.activateIcon()
            }
        }
    }
}
