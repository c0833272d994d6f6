package app.ui.screens

import android.content.Context
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.ComposeCallHelper
import app.keys.ServerStatusViewModel

class SettingsScaffoldContent(
    private val viewModel: ServerStatusViewModel,
    private val urlState: State<*>,
    private val keyState: State<*>,
    private val nameState: State<*>,
    private val statusState: State<*>,
    private val context: Context,
    private val batteryOptimizedState: MutableState<Boolean>
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        var changed = changed
        if ((changed and 0x6) == 0) {
            changed = changed or if (composer.changed(padding)) 0x4 else 0x2
        }
        if ((changed and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1397490343,
                    changed,
                    -1,
                    "com.caldalia.app.ui.screens.SettingsScreen.<anonymous> (SettingsScreen.kt:102)"
                )
            }
            val columnModifier =
                Modifier.fillMaxSize().padding(padding)
                    .verticalScroll(ScrollKt.rememberScrollState(0, composer, 0, 1)).padding(16.dp)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalMap = composer.currentCompositionLocalMap
            val columnResolvedModifier = ComposedModifierKt.materializeModifier(composer, columnModifier)
            val columnNode = ComposeUiNode.Companion
            val columnConstructor = columnNode.constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnConstructor)
            } else {
                composer.useNode()
            }
            val columnComposer = Updater.constructor_impl(composer)
            val columnPolicyUpdate = ComposeCallHelper.applyMeasurePolicy(
                columnNode, columnComposer, columnPolicy, columnComposer, compositionLocalMap
            )
            if (columnComposer.inserting || columnComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeCallHelper.updateCompositeKeyHash(
                    currentCompositeKeyHash, columnComposer, currentCompositeKeyHash, columnPolicyUpdate
                )
            }
            Updater.set_impl_2(columnComposer, columnResolvedModifier, columnNode.setModifier)
            val columnScopeInstance = ColumnScopeInstance.INSTANCE
            CardKt.Card(
                Modifier.fillMaxWidth(),
                null,
                null,
                null,
                null,
                ComposableLambdaKt.rememberComposableLambda(-678797681, true,
                    ServerSettingsCardContent(urlState, keyState, nameState, statusState),
                    composer, 54),
                composer,
                196614,
                30
            )
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, 16.dp), composer, 0x6)
            composer.startReplaceGroup(0x4C5DE2)
            val restartViewModel = viewModel
            val restartInvalid = composer.changedInstance(restartViewModel)
            var restartLambda = composer.rememberedValue()
            if (restartInvalid || restartLambda == Composer.Empty) {
                restartLambda = ViewModelAction(restartViewModel, 0)
                composer.updateRememberedValue(restartLambda)
            }
            composer.endReplaceGroup()
            val restartAction = restartLambda as Function0<Unit>
            // The trailing mask marks every parameter after the modifier as defaulted.
            ButtonKt.Button(
                restartAction,
                Modifier.fillMaxWidth(),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ButtonContentHolder.restartButtonContent,
                composer,
                0x30000030,
                0x1FC
            )
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, 16.dp), composer, 0x6)
            CardKt.Card(
                Modifier.fillMaxWidth(),
                null,
                null,
                null,
                null,
                ComposableLambdaKt.rememberComposableLambda(327334086, true,
                    BatteryOptimizationCardContent(context, batteryOptimizedState),
                    composer, 54),
                composer,
                196614,
                30
            )
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, 24.dp), composer, 0x6)
            val clearKeysColors = ButtonDefaults.buttonColors_ro_MJ88(
                MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).errorContainer_0d7_KjU,
                MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).onErrorContainer_0d7_KjU,
                0L,
                0L,
                composer,
                ButtonDefaults.`$stable` shl 12,
                12
            )
            val clearKeysModifier = Modifier.fillMaxWidth()
            composer.startReplaceGroup(0x4C5DE2)
            val clearKeysInvalid = composer.changedInstance(restartViewModel)
            var clearKeysLambda = composer.rememberedValue()
            if (clearKeysInvalid || clearKeysLambda == Composer.Empty) {
                clearKeysLambda = ViewModelAction(restartViewModel, 1)
                composer.updateRememberedValue(clearKeysLambda)
            }
            composer.endReplaceGroup()
            val clearKeysAction = clearKeysLambda as Function0<Unit>
            ButtonKt.Button(
                clearKeysAction,
                clearKeysModifier,
                false,
                null,
                clearKeysColors,
                null,
                null,
                null,
                null,
                ButtonContentHolder.clearKeysButtonContent,
                composer,
                0x30000030,
                0x1EC
            )
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
