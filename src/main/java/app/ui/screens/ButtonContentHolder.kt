/*
 * Keeps the settings screen's top bar and button labels as composable values on one object, so
 * every composition passes the same lambda instances. Each label runs with RowScope as its
 * receiver, the scope that button content gets.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** The settings screen's top bar and button labels. */
@OptIn(ExperimentalMaterial3Api::class)
object ButtonContentHolder {
    val topBar: @Composable () -> Unit = { TopAppBar(title = { Text("Settings") }) }
    val restartButtonContent: @Composable RowScope.() -> Unit = { Text("Refresh") }
    val clearKeysButtonContent: @Composable RowScope.() -> Unit = { Text("Disconnect") }
    val exemptButtonContent: @Composable RowScope.() -> Unit = { Text("Disable battery optimization") }
}
