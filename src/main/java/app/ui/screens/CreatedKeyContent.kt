/*
 * Shows the key string from a newly created key result under a fixed notice. The caller decides
 * which container this content goes in.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caldalia.app.data.models.CreateKeyWithQrResult

class CreatedKeyContent(
    private val result: CreateKeyWithQrResult
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val value = result
        Column(horizontalAlignment = Alignment.Start) {
            Text("This key is only shown once — copy it now:")
            // Only result.key is displayed; nothing else the result carries is shown here.
            Text(
                value.key,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
