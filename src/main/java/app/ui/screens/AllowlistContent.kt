package app.ui.screens

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.ComposedModifierKt

import com.caldalia.app.data.models.AllowedIpInfo

import app.compose.ComposeCallHelper
import app.keys.AllowlistUiState

/** Body of the allowlist screen: a hint when empty, otherwise the list of allowed IPs. */
class AllowlistContent(
    val allowedIps: State<AllowlistUiState>,
    val deleteTarget: MutableState<AllowedIpInfo?>,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(padding: PaddingValues, realComposer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (realComposer.changed(padding)) 4 else 2)
        }
        if ((dirty and 0x13) == 0x12 && realComposer.skipping) {
            realComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-392540677, dirty, -1, "com.caldalia.app.ui.screens.AllowlistScreen.<anonymous> (AllowlistScreen.kt:70)")
            }
            if ((allowedIps.value as AllowlistUiState).entries.isEmpty()) {
                realComposer.startReplaceGroup(1016698240)
                val m = Modifier.fillMaxSize().padding(padding)
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(realComposer, 0)
                val currentCompositionLocalMap = realComposer.currentCompositionLocalMap
                val mat = ComposedModifierKt.materializeModifier(realComposer, m)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (realComposer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                realComposer.startReusableNode()
                if (realComposer.inserting) {
                    realComposer.createNode(constructor)
                } else {
                    realComposer.useNode()
                }
                val composer2 = Updater.constructor_impl(realComposer)
                val composeLambda = ComposeCallHelper.createSetterBlock(companion, composer2, measurePolicy, composer2, currentCompositionLocalMap)
                if (composer2.inserting || composer2.rememberedValue() != compositeKeyHash) {
                    ComposeCallHelper.applyCompositeKey(compositeKeyHash, composer2, compositeKeyHash, composeLambda)
                }
                Updater.set_impl_2(composer2, mat, companion.SetModifier)
                val boxScopeImpl = BoxScopeInstance
                TextKt.Text__4IGK_g("No allowed IPs yet", null, MaterialTheme.getColorScheme(realComposer, MaterialTheme.`$stable`).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, realComposer, 6, 0, 131066)
                realComposer.endNode()
                realComposer.endReplaceGroup()
            } else {
                realComposer.startReplaceGroup(1016971257)
                val m = Modifier.fillMaxSize().padding(padding)
                val contentPadding = PaddingValues(12.dp)
                realComposer.startReplaceGroup(-1633490746)
                val invalid = realComposer.changed(allowedIps)
                var remembered = realComposer.rememberedValue()
                if (invalid || remembered == Composer.Empty) {
                    SettingsLazyContent(0, allowedIps, deleteTarget).also { remembered = it; realComposer.updateRememberedValue(it) }
                }
                realComposer.endReplaceGroup()
                LazyDslKt.LazyColumn(m, null, contentPadding, false, null, null, null, false, remembered as Function1<LazyListScope, Unit>, realComposer, 384, 250)
                realComposer.endReplaceGroup()
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
