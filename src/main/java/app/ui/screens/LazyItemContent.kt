/*
 * Supplies the content for one index of a lazy list that can show two kinds of rows. id decides
 * how the untyped items and state are read: allowed IP rows with a selection state, or
 * notification rows with a view model. index must be valid for items.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.caldalia.app.data.local.NotificationEntity
import com.caldalia.app.data.models.AllowedIpInfo

import app.keys.NotificationListViewModel
import app.notifications.NotificationEntityAction
import ui.compose.ComposeLambda

/** Lazy list item content: allowed IP rows when [id] is 0, notification rows otherwise. */
class LazyItemContent(
    val items: List<*>,
    val state: Any?,
    val id: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // When id is 0, items must hold AllowedIpInfo and state must be a MutableState; any other
        // id expects NotificationEntity items and a NotificationListViewModel. A mismatch fails at
        // the casts below.
        when (id) {
            0 -> {
                val entry = items[index] as AllowedIpInfo
                // Only the MutableState part of this cast is checked at runtime; the
                // AllowedIpInfo? type argument is unchecked.
                val selected = state as MutableState<AllowedIpInfo?>
                // Keyed on the entry, so a row keeps the same action object across recompositions
                // and gets a new one when it shows a different entry.
                val lambda = remember(entry) { SelectItemAction(entry, selected, 0) }
                SwipeToDeleteIpRow(lambda) { ComposeLambda(1, selected, entry).Content() }
            }
            else -> {
                val entry = items[index] as NotificationEntity
                val model = state as NotificationListViewModel
                // Keyed on both the model and the entity, so a change to either gives the row a
                // fresh action object.
                val lambda = remember(model, entry) { NotificationEntityAction(model, entry) }
                NotificationRow(entry, lambda)
            }
        }
    }
}
