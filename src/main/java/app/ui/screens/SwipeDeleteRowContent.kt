/*
 * Adapts a plain composable into a RowScope content slot and ignores the scope.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class SwipeDeleteRowContent(val content: @Composable () -> Unit) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope): Unit = content()
}
