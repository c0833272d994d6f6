/*
 * Holds row-scoped content that fills its space with the error container colour and places a
 * delete icon against the end edge.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Box fills all of the row's space, so the colour covers the whole area behind the content;
 * CenterEnd puts the icon at the end side.
 */
val SwipeDeleteBackground: @Composable RowScope.() -> Unit = {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.errorContainer),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The 16dp horizontal padding keeps the icon off the edge; "Delete" is the
                // description given to accessibility services.
                Icon(
                    Icons.Default.Delete,
                    "Delete",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer,
                )
                }
}
