package ui.screens

import androidx.compose.runtime.Composable
import app.ui.screens.AllowedIpRow
import com.caldalia.app.data.models.AllowedIpInfo

/** An allowlist row as the swipe-to-delete box shows it: the row with its delete button. */
@Composable
fun SwipeableAllowlistItem(ip: AllowedIpInfo, onRemove: () -> Unit) {
    AllowedIpRow(ip, onRemove)
}
