/*
 * Serves as one callback type with three behaviours chosen by kind. Kinds 0 and 1 receive a
 * LazyListScope and add one item per list entry, with IndexedItemKey keys, content types from
 * IndexedItemLambda (always null) and LazyItemContent rows. Kind 0 takes AllowlistUiState.entries
 * and passes target as a MutableState. Kind 1 takes a plain list and passes target as a
 * NotificationListViewModel. Kind 2 handles a Boolean result.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.functions.ItemKey
import app.keys.AllowlistUiState
import app.keys.NotificationListViewModel
import app.lists.IndexedItemKey

class SettingsLazyContent : Function1<Any?, Unit> {
    private var kind: Int = 0
    private var source: State<*>? = null
    private var target: Any? = null

    constructor(kind: Int, source: State<*>, target: Any?) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * Only this constructor sets kind 2. target holds the flag set on a grant, and source receives
     * the error text on a denial.
     */
    constructor(target: MutableState<Boolean>, source: MutableState<*>) {
        this.kind = 2
        this.target = target
        this.source = source
    }

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val scope = argument as LazyListScope
                // source is read inside invoke, so each run of the list builder sees the current
                // state value.
                val entries = (source!!.value as AllowlistUiState).entries
                scope.items(
                    entries.size,
                    IndexedItemKey(6, ItemKey(11), entries),
                    IndexedItemLambda(entries, 0),
                ) { index ->
                    LazyItemContent(entries, target as MutableState<*>, 0).invoke(this, index)
                }
            }
            1 -> {
                val scope = argument as LazyListScope
                val items = source!!.value as List<*>
                scope.items(
                    items.size,
                    IndexedItemKey(8, ItemKey(13), items),
                    IndexedItemLambda(items, 2),
                ) { index ->
                    LazyItemContent(items, target as NotificationListViewModel, 1).invoke(this, index)
                }
            }
            else -> {
                // Permission result: a grant sets the flag, a denial reports the error.
                if (argument as Boolean) {
                    setBooleanState(target as MutableState<Boolean>, true)
                } else {
                    (source as MutableState<Any?>).value = "Camera permission is required to scan QR codes"
                }
            }
        }
    }
}
