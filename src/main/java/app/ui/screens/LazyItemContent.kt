package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.caldalia.app.data.local.NotificationEntity
import com.caldalia.app.data.models.AllowedIpInfo

import app.keys.ApiKeyListModel
import app.notifications.NotificationEntityAction
import ui.compose.ComposeLambda

/** Lazy list item content: allowed IP rows when [id] is 0, notification rows otherwise. */
class LazyItemContent(
    val items: List<*>,
    val state: Any?,
    val id: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, realComposer: Composer, changed: Int) {
        var dirty = changed
        when (id) {
            0 -> {
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (realComposer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (realComposer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 0x92 && realComposer.skipping) {
                    realComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
                    }
                    val entry = items[index] as AllowedIpInfo
                    realComposer.startReplaceGroup(-845993297)
                    realComposer.startReplaceGroup(-1633490746)
                    val invalid = realComposer.changed(entry)
                    var remembered = realComposer.rememberedValue()
                    val selected = state as MutableState<AllowedIpInfo?>
                    if (invalid || remembered == Composer.Empty) {
                        SelectItemAction(entry, selected, 0).also { remembered = it; realComposer.updateRememberedValue(it) }
                    }
                    val lambda = remembered as () -> Unit
                    realComposer.endReplaceGroup()
                    SwipeToDeleteIpRow(lambda, rememberComposableLambda(-857746773, true, ComposeLambda(1, selected, entry), realComposer, 54), realComposer, 48)
                    realComposer.endReplaceGroup()
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            else -> {
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (realComposer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (realComposer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 0x92 && realComposer.skipping) {
                    realComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
                    }
                    val entry = items[index] as NotificationEntity
                    realComposer.startReplaceGroup(98823984)
                    realComposer.startReplaceGroup(-1633490746)
                    val model = state as ApiKeyListModel
                    val invalid = realComposer.changedInstance(model) or realComposer.changed(entry)
                    var remembered = realComposer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        NotificationEntityAction(model, entry).also { remembered = it; realComposer.updateRememberedValue(it) }
                    }
                    val lambda = remembered as () -> Unit
                    realComposer.endReplaceGroup()
                    ApiKeyItemContent.NotificationRow(entry, lambda, realComposer, 0)
                    realComposer.endReplaceGroup()
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
    }
}
