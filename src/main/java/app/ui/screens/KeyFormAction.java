/*
 * Provides the click handlers of the key and allowlist forms as one Function0 whose four captured
 * fields mean different things in each mode. Mode 0 copies a newly created key to the clipboard
 * and launches a coroutine that shows a snackbar. Every other mode reads two text states, calls a
 * two-argument callback when both are non-blank, and otherwise stores an error message.
 */
package app.ui.screens;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import com.caldalia.app.data.models.CreateKeyWithQrResult;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.Json;

import kotlin.text.StringsKt;

public final class KeyFormAction implements Function0 {
    public final int mode;
    /**
     * The clipboard manager in mode 0; the Function2 that receives the two field values in other
     * modes.
     */
    public final Object target;
    /**
     * The created key result in mode 0; the first text field's MutableState in other modes.
     */
    public final Object result;
    /**
     * The coroutine scope in mode 0; the second text field's MutableState in other modes.
     */
    public final Object scope;
    /**
     * The snackbar host in mode 0; the MutableState that takes the error message in other modes.
     */
    public final Object snackbarHost;

    public KeyFormAction(Object target, Object result, Object scope, Object snackbarHost, int mode) {
        this.mode = mode;
        this.target = target;
        this.result = result;
        this.scope = scope;
        this.snackbarHost = snackbarHost;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object snackbarHost = this.snackbarHost;
        Object target = this.target;
        Object scope = this.scope;
        Object result = this.result;
        switch (this.mode) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) target;
                // Empty span and paragraph-style lists make the copied text plain, with no
                // styling.
                AnnotatedString annotatedString = new AnnotatedString(((CreateKeyWithQrResult) result).getKey(), Collections.emptyList(), Collections.emptyList());
                clipboardManager.setText(annotatedString);
                SnackbarShowEffect effect = new SnackbarShowEffect((SnackbarHostState) snackbarHost, null);
                // launch returns at once, so the click handler does not wait for the snackbar; the
                // effect runs in the captured scope.
                BuildersKt.launch((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, effect);
                return unit;
            default:
                Json json = SetupScreenKt.json;
                State state = (MutableState) result;
                // Whitespace counts as blank, so with "home" and "   " the callback is not called
                // and the error message is set.
                if (!StringsKt.isBlank((String) state.getValue())) {
                    State state2 = (MutableState) scope;
                    if (!StringsKt.isBlank((String) state2.getValue())) {
                        String value = (String) state.getValue();
                        String value2 = (String) state2.getValue();
                        ((Function2) target).invoke(value, value2);
                        return unit;
                    }
                }
                ((MutableState) snackbarHost).setValue("Both fields are required");
                return unit;
        }
    }
}
