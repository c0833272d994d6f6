package app.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.compose.ComposeCallHelper
import app.launch.ResultLauncher

/** Body of the setup screen: QR scanner, progress indicator or the server URL and key form, plus any error. */
class SetupContent(
    val onConnect: (String, String?) -> Unit,
    val context: Context,
    val scanLauncher: ResultLauncher,
    val scanning: MutableState<Boolean>,
    val urlState: MutableState<String>,
    val keyState: MutableState<String>,
    val errorState: MutableState<String?>,
    val loading: MutableState<Boolean>,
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
                traceEventStart(-1152782372, dirty, -1, "com.caldalia.app.ui.screens.SetupScreen.<anonymous> (SetupScreen.kt:128)")
            }
            val m = Modifier.Companion.fillMaxSize().padding(padding)
            val f = (16).dp
            val paddedModifier = m.padding(f)
            val horizontalAlignment = Alignment.Companion.CenterHorizontally
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, horizontalAlignment, realComposer, 54)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(realComposer, 0)
            val currentCompositionLocalMap = realComposer.currentCompositionLocalMap
            val mat = ComposedModifierKt.materializeModifier(realComposer, paddedModifier)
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
            val composeLambda = ComposeCallHelper.createSetterBlock(companion, composer2, columnMeasurePolicy, composer2, currentCompositionLocalMap)
            if (composer2.inserting || composer2.rememberedValue() != compositeKeyHash) {
                ComposeCallHelper.applyCompositeKey(compositeKeyHash, composer2, compositeKeyHash, composeLambda)
            }
            Updater.set_impl_2(composer2, mat, companion.SetModifier)
            val instance = ColumnScopeInstance
            val theme = MaterialTheme
            val stable = MaterialTheme.`$stable`
            val headlineSmall = theme.getTypography(realComposer, stable).headlineSmall
            TextKt.Text__4IGK_g("Connect to your CaldaLia Server", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall, realComposer, 6, 0, 0xfffe)
            SpacerKt.Spacer(Modifier.Companion.height((32).dp), realComposer, 6)
            if (scanning.value as Boolean) {
                realComposer.startReplaceGroup(1945086158)
                val scannerModifier = Modifier.Companion.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape((12).dp))
                realComposer.startReplaceGroup(-1224400529)
                val invalid = realComposer.changed(onConnect)
                var remembered = realComposer.rememberedValue()
                if (invalid || remembered == Composer.Empty) {
                    QrResultHandler(onConnect, scanning, urlState, keyState, errorState).also { remembered = it; realComposer.updateRememberedValue(it) }
                }
                realComposer.endReplaceGroup()
                ModifierComposables.QrScannerView(scannerModifier, remembered as Function1<String, Unit>, realComposer, 0)
                SpacerKt.Spacer(Modifier.Companion.height((16).dp), realComposer, 6)
                realComposer.startReplaceGroup(5004770)
                var remembered2 = realComposer.rememberedValue()
                if (remembered2 == Composer.Empty) {
                    StateResetAction(scanning, 9).also { remembered2 = it; realComposer.updateRememberedValue(it) }
                }
                realComposer.endReplaceGroup()
                ButtonKt.TextButton(remembered2 as () -> Unit, null, false, null, null, null, null, null, null, ComposableSingletons.SetupScreenKt.cancelScanContent, realComposer, 0x30000006, 0x1fe)
                realComposer.endReplaceGroup()
            } else {
                val booleanValue = loading.value as Boolean
                if (booleanValue != false) {
                    realComposer.startReplaceGroup(1946063061)
                    ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(null, 0L, 0f, 0L, 0, realComposer, 0, 0x1f)
                    realComposer.endReplaceGroup()
                } else {
                    realComposer.startReplaceGroup(1946190378)
                    realComposer.startReplaceGroup(-1746271574)
                    val key1 = realComposer.changedInstance(context) or realComposer.changedInstance(scanLauncher)
                    var remembered3 = realComposer.rememberedValue()
                    if (key1 || remembered3 == Composer.Empty) {
                        ActionHandler(context, scanLauncher, scanning, 3).also { remembered3 = it; realComposer.updateRememberedValue(it) }
                    }
                    realComposer.endReplaceGroup()
                    ButtonKt.OutlinedButton(remembered3 as () -> Unit, Modifier.Companion.fillMaxWidth(), false, null, null, null, null, null, null, ComposableSingletons.SetupScreenKt.scanQrContent, realComposer, 0x30000030, 0x1fc)
                    SpacerKt.Spacer(Modifier.Companion.height((16).dp), realComposer, 6)
                    val str = urlState.value as String
                    val modifier = Modifier.Companion.fillMaxWidth()
                    val invert = !(loading.value as Boolean)
                    realComposer.startReplaceGroup(5004770)
                    var remembered4 = realComposer.rememberedValue()
                    if (remembered4 == Composer.Empty) {
                        TextChangeHandler(urlState, 5).also { remembered4 = it; realComposer.updateRememberedValue(it) }
                    }
                    realComposer.endReplaceGroup()
                    OutlinedTextFieldKt.OutlinedTextField(str, remembered4 as Function1<String, Unit>, modifier, invert, false, null, ComposableSingletons.SetupScreenKt.urlFieldLabel, ComposableSingletons.SetupScreenKt.urlFieldPlaceholder, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, realComposer, 14156208, 12582912, 0, 8257328)
                    SpacerKt.Spacer(Modifier.Companion.height((8).dp), realComposer, 6)
                    val str2 = keyState.value as String
                    val modifier2 = Modifier.Companion.fillMaxWidth()
                    val invert2 = !(loading.value as Boolean)
                    realComposer.startReplaceGroup(5004770)
                    var remembered5 = realComposer.rememberedValue()
                    if (remembered5 == Composer.Empty) {
                        TextChangeHandler(keyState, 6).also { remembered5 = it; realComposer.updateRememberedValue(it) }
                    }
                    realComposer.endReplaceGroup()
                    OutlinedTextFieldKt.OutlinedTextField(str2, remembered5 as Function1<String, Unit>, modifier2, invert2, false, null, ComposableSingletons.SetupScreenKt.keyFieldLabel, ComposableSingletons.SetupScreenKt.keyFieldPlaceholder, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, realComposer, 14156208, 12582912, 0, 8257328)
                    SpacerKt.Spacer(Modifier.Companion.height((16).dp), realComposer, 6)
                    realComposer.startReplaceGroup(-1224400529)
                    val invalid2 = realComposer.changed(onConnect)
                    var remembered6 = realComposer.rememberedValue()
                    if (invalid2 || remembered6 == Composer.Empty) {
                        KeyFormAction(onConnect, urlState, keyState, errorState, 1).also { remembered6 = it; realComposer.updateRememberedValue(it) }
                    }
                    realComposer.endReplaceGroup()
                    ButtonKt.Button(remembered6 as () -> Unit, Modifier.Companion.fillMaxWidth(), false, null, null, null, null, null, null, ComposableSingletons.SetupScreenKt.connectContent, realComposer, 0x30000030, 0x1fc)
                    realComposer.endReplaceGroup()
                }
            }
            val str3 = errorState.value as String?
            realComposer.startReplaceGroup(1448319306)
            if (str3 != null) {
                SpacerKt.Spacer(Modifier.Companion.height((8).dp), realComposer, 6)
                val error = theme.getColorScheme(realComposer, stable).error
                val bodyMedium = theme.getTypography(realComposer, stable).bodyMedium
                TextKt.Text__4IGK_g(str3, null, error, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, bodyMedium, realComposer, 0, 0, 65018)
            }
            if (ComposeCallHelper.isComposeTraceActive(realComposer)) traceEventEnd()
        }
    }
}
