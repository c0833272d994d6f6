/*
 * Draws the confirm TextButton for the add-IP dialog (kind 0) and the create-key dialog (any other
 * kind). The button is enabled only while the text held in content is not blank. Its click handler
 * is a SubmitFieldsAction built from the same name, content and onDismiss values, so the enabled
 * test and the submit guard read one text state. The handler sits in a remembered slot and is
 * rebuilt when name changes.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ConfirmButtonContent implements Function2 {
    /**
     * Text state that must hold a String, since both the enabled test and SubmitFieldsAction cast
     * its value.
     */
    public final MutableState content;
    /**
     * Submit callback, and the only value checked with changed, so a new callback object produces
     * a fresh SubmitFieldsAction.
     */
    public final Function2 name;
    /**
     * Second state passed through to SubmitFieldsAction, which reads it as a String for kind 0 and
     * as a Boolean otherwise.
     */
    public final MutableState onDismiss;
    public final int kind;

    public ConfirmButtonContent(Function2 function2, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.name = function2;
        this.content = mutableState;
        this.onDismiss = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Skips only when the mask's low two bits are 2 and the composer allows it, as in
                // the other button classes.
                if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-339995852, iIntValue, -1, "com.caldalia.app.ui.screens.AddIpDialog.<anonymous> (AllowlistScreen.kt:217)");
                    }
                    composer.startReplaceGroup(-1746271574);
                    // A changed callback or an empty slot leads to a new action. Changes to
                    // content or onDismiss alone do not rebuild it.
                    boolean zChanged = composer.changed(this.name);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new SubmitFieldsAction(this.name, this.content, this.onDismiss, 0);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    composer.endReplaceGroup();
                    // Enabled is recomputed on each recomposition from the current text, so '' or
                    // '   ' disables the button and ' a ' enables it. Reading the state here also
                    // makes this lambda recompose when the text changes.
                    ButtonKt.TextButton((Function0) objRememberedValue, null, !StringsKt.isBlank((String) this.content.getValue()), null, null, null, null, null, null, (Function3) ScreenLambdas.addIpConfirmLabel, composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-436016558, iIntValue2, -1, "com.caldalia.app.ui.screens.CreateKeyDialog.<anonymous> (ApiKeysScreen.kt:293)");
                    }
                    composer2.startReplaceGroup(-1746271574);
                    boolean zChanged2 = composer2.changed(this.name);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        // Kind 1 makes the action pass the trimmed text together with a Boolean
                        // from onDismiss, instead of a second string.
                        objRememberedValue2 = new SubmitFieldsAction(this.name, this.content, this.onDismiss, 1);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    composer2.endReplaceGroup();
                    // Same enabled rule as kind 0, with the create-key confirm label.
                    ButtonKt.TextButton((Function0) objRememberedValue2, null, !StringsKt.isBlank((String) this.content.getValue()), null, null, null, null, null, null, (Function3) ApiKeysScreenLambdas.createKeyConfirmLabel, composer2, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
