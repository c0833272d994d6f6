@file:JvmName("LoweredCalls")

package app.ui.screens

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// The lowered Java lambdas cannot call the mangled names of Icon, FloatingActionButton and
// ColorScheme.error (their Color parameters are inline classes): they call these instead.

/** Icon with a raw colour value as tint; 0 keeps the content colour. */
@Composable
fun TintedIcon(imageVector: ImageVector, contentDescription: String?, tint: Long) =
    Icon(imageVector, contentDescription, tint = if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))

/** The theme's error colour as a raw colour value. */
@Composable
fun errorColor(): Long = MaterialTheme.colorScheme.error.value.toLong()

/** FloatingActionButton with its default look. */
@Composable
fun Fab(onClick: () -> Unit, content: @Composable () -> Unit) = FloatingActionButton(onClick = onClick, content = content)
