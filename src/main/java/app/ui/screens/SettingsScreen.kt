package app.ui.screens

import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.compose.ComposeCallHelper
import app.keys.ServerStatusViewModel
import app.state.collectAsState
import kotlinx.coroutines.CoroutineScope

fun labelledRow(label: String, value: String, composer: Composer, changed: Int) {
    val startedComposer = composer.startRestartGroup(2040666585)
    val initialChanged = changed
    var changed = changed
    changed = if ((changed and 0x6) == 0) {
        changed or if (startedComposer.changed(label)) 0x4 else 0x2
    } else changed
    changed = if ((changed and 0x30) == 0) {
        changed or if (startedComposer.changed(value)) 0x20 else 0x10
    } else changed
    if ((changed and 0x13) == 0x12 && startedComposer.skipping) {
        startedComposer.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                2040666585,
                changed,
                -1,
                "com.caldalia.app.ui.screens.LabelledRow (SettingsScreen.kt:180)"
            )
        }
        val rowModifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
        val rowPolicy = RowKt.rowMeasurePolicy(
            Arrangement.SpaceBetween,
            Alignment.Top,
            startedComposer,
            0x6
        )
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0)
        val compositionLocalMap = startedComposer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.materializeModifier(startedComposer, rowModifier)
        val rowNode = ComposeUiNode.Companion
        val rowConstructor = rowNode.constructor
        if (startedComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        startedComposer.startReusableNode()
        if (startedComposer.inserting) {
            startedComposer.createNode(rowConstructor)
        } else {
            startedComposer.useNode()
        }
        val startedComposer2 = Updater.constructor_impl(startedComposer)
        val applySet = ComposeCallHelper.applyMeasurePolicy(
            rowNode, startedComposer2, rowPolicy, startedComposer2, compositionLocalMap
        )
        if (startedComposer2.inserting || startedComposer2.rememberedValue() != currentCompositeKeyHash) {
            ComposeCallHelper.updateCompositeKeyHash(
                currentCompositeKeyHash, startedComposer2, currentCompositeKeyHash, applySet
            )
        }
        Updater.set_impl_2(startedComposer2, materializedModifier, rowNode.setModifier)
        val rowScopeInstance = RowScopeInstance.INSTANCE
        TextKt.Text__4IGK_g(
            label,
            null,
            MaterialTheme.getColorScheme(startedComposer, MaterialTheme.`$stable`).onSurfaceVariant_0d7_KjU,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            startedComposer,
            changed and 0xe,
            0,
            131066
        )
        TextKt.Text__4IGK_g(
            value,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            startedComposer,
            (changed shr 3) and 0xe,
            0,
            131070
        )
        startedComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val endRestartGroup = startedComposer.endRestartGroup()
    if (endRestartGroup != null) {
        val updateScope: Function2<Composer, Int, Unit> =
            ComposeRetryLambda(initialChanged, 4, label, value)
        endRestartGroup.updateScope(updateScope)
    }
}

fun settingsScreen(viewModel: ServerStatusViewModel, composer: Composer, changed: Int) {
    val initialChanged = changed
    var changed = changed
    val group = composer.startRestartGroup(-1812107306)
    changed = if ((changed and 0x6) == 0) {
        changed or if (group.changedInstance(viewModel)) 0x4 else 0x2
    } else changed
    if ((changed and 0x3) == 0x2 && group.skipping) {
        group.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1812107306,
                changed,
                -1,
                "com.caldalia.app.ui.screens.SettingsScreen (SettingsScreen.kt:47)"
            )
        }
        val serverUrl = viewModel.serverUrlState.collectAsState(group)
        val status = viewModel.serverStatusFlow.collectAsState(group)
        val ready = viewModel.serverReadyFlow.collectAsState(group)
        val loading = viewModel.loadingFlow.collectAsState(group)
        val error = viewModel.errorFlow.collectAsState(group)
        group.startReplaceGroup(1849434622)
        var rememberedValue = group.rememberedValue()
        if (rememberedValue == Composer.Empty) {
            rememberedValue = SnackbarHostState()
            group.updateRememberedValue(rememberedValue)
        }
        val snackbarHostState = rememberedValue as SnackbarHostState
        group.endReplaceGroup()
        val localContext = group.consume(AndroidCompositionLocals_androidKt.getLocalContext())
        group.startReplaceGroup(1849434622)
        rememberedValue = group.rememberedValue()
        if (rememberedValue == Composer.Empty) {
            val systemService = localContext.getSystemService("power")
            rememberedValue = if (systemService is PowerManager) systemService else null
            group.updateRememberedValue(rememberedValue)
        }
        val powerManager = rememberedValue as PowerManager?
        group.endReplaceGroup()
        group.startReplaceGroup(1849434622)
        rememberedValue = group.rememberedValue()
        if (rememberedValue == Composer.Empty) {
            // Without a PowerManager the app is treated as already exempt.
            rememberedValue = mutableStateOf(
                powerManager?.isIgnoringBatteryOptimizations(localContext.packageName) ?: true
            )
            group.updateRememberedValue(rememberedValue)
        }
        val batteryOptimized = rememberedValue as MutableState<Boolean>
        group.endReplaceGroup()
        val lifecycleOwner = group.consume(LocalLifecycleOwner)
        group.startReplaceGroup(-1224400529)
        val observerInvalid = group.changedInstance(powerManager) or
                group.changedInstance(localContext) or
                group.changedInstance(lifecycleOwner)
        var observerLambda = group.rememberedValue()
        if (observerInvalid or (observerLambda == Composer.Empty)) {
            observerLambda = ApiKeyListContent(lifecycleOwner, powerManager, localContext, batteryOptimized)
            group.updateRememberedValue(observerLambda)
        }
        val observerFn = observerLambda as Function1<DisposableEffectScope, DisposableEffectResult>
        group.endReplaceGroup()
        EffectsKt.DisposableEffect(lifecycleOwner, observerFn, group, 0)
        val errorValue = error.value as String?
        group.startReplaceGroup(-1746271574)
        val snackbarInvalid = group.changed(error) or group.changedInstance(viewModel)
        rememberedValue = group.rememberedValue()
        if (snackbarInvalid or (rememberedValue == Composer.Empty)) {
            rememberedValue = SnackbarMessageCoroutine(error, snackbarHostState, viewModel, null)
            group.updateRememberedValue(rememberedValue)
        }
        val snackbarCoroutine = rememberedValue as suspend CoroutineScope.() -> Unit
        group.endReplaceGroup()
        EffectsKt.LaunchedEffect(errorValue, snackbarCoroutine, group, 0)
        ScaffoldKt.Scaffold_TvnljyQ(
            null,
            ButtonContentHolder.topBar,
            null,
            ComposableLambdaKt.rememberComposableLambda(-705098544, true,
                SnackbarHostContent(snackbarHostState, 3), group, 0x36),
            null,
            0,
            0L,
            0L,
            null,
            ComposableLambdaKt.rememberComposableLambda(1397490343, true,
                SettingsScaffoldContent(viewModel, serverUrl, status, ready, loading, localContext, batteryOptimized),
                group, 0x36),
            group,
            0x30000C30,
            0x1F5
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val endRestartGroup = group.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(ContentRecomposeWrapper(viewModel, initialChanged, 3))
    }
}
