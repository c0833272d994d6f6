/*
 * Composes the copy button of the dialog that shows a new API key. It remembers a click handler
 * built from the clipboard, the key result and the coroutine scope, and builds it again only when
 * one of those changes. It then draws a TextButton with the shared copy label. The handler, a
 * KeyFormAction in mode 0, copies the key and shows a snackbar.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.ClipboardManager;

import kotlinx.coroutines.CoroutineScope;

import com.caldalia.app.data.models.CreateKeyWithQrResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CopyKeyButtonContent implements Function2 {
    public final ClipboardManager clipboard;
    public final CreateKeyWithQrResult result;
    public final CoroutineScope scope;
    /**
     * This value is not a remember key, so the remembered handler keeps the snackbar state it was
     * built with until one of the other three inputs changes.
     */
    public final SnackbarHostState snackbarState;

    public CopyKeyButtonContent(ClipboardManager clipboardManager, CreateKeyWithQrResult createKeyWithQrResult, CoroutineScope coroutineScope, SnackbarHostState snackbarHostState) {
        this.clipboard = clipboardManager;
        this.result = createKeyWithQrResult;
        this.scope = coroutineScope;
        this.snackbarState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Composer composer = (Composer) rawComposer;
        int intValue = ((Number) rawChanged).intValue();
        // Skip the whole body only when the low bits are 2 and the composer allows skipping;
        // otherwise compose it.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-741535613, intValue, -1, "com.caldalia.app.ui.screens.ApiKeysScreen.<anonymous>.<anonymous> (ApiKeysScreen.kt:168)");
            }
            // The replace group gives the remembered handler its own slot; startReplaceGroup and
            // endReplaceGroup must stay paired around it.
            composer.startReplaceGroup(-1224400529);
            ClipboardManager clipboardManager = this.clipboard;
            boolean changedInstance = composer.changedInstance(clipboardManager);
            CreateKeyWithQrResult createKeyWithQrResult = this.result;
            // The key result is compared by equality through changed, while the clipboard and
            // scope are compared by identity through changedInstance.
            boolean changed = changedInstance | composer.changed(createKeyWithQrResult);
            CoroutineScope coroutineScope = this.scope;
            // The non-short-circuit | makes each changed call run on every composition, which
            // keeps the order of slot reads the same each time.
            boolean changedInstance2 = changed | composer.changedInstance(coroutineScope);
            Object rememberedValue = composer.rememberedValue();
            // The handler is built on first composition, when the slot holds the Empty marker, or
            // when any keyed input changed.
            if (changedInstance2 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new KeyFormAction(clipboardManager, createKeyWithQrResult, coroutineScope, this.snackbarState, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // Only the click handler and the label are supplied; the null and false arguments
            // leave the other TextButton parameters to the flag values passed after them.
            ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ApiKeysScreenLambdas.copyKeyButtonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
