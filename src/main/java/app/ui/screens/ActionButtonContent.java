/*
 * Supplies the click targets for the allowlist and API-key screens as one composable function
 * object whose kind picks the variant. Kinds 0 and 2 draw a floating action button through
 * LoweredCalls.Fab, while kind 1 and every other value draw a TextButton. Every variant stores a
 * StateResetAction, built over the shared id state with a per-variant number, in the composer's
 * slot table, so the same action object is reused across recompositions. All four branches follow
 * the same order: the skip check, trace start, remembered action, drawing, then trace end.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionButtonContent implements Function2 {
    /**
     * State handed unchanged to each StateResetAction this object builds. It is read only when a
     * slot is first filled.
     */
    public final MutableState id;
    /**
     * Selects the branch in invoke: 0, 1, 2, or any other value for the last branch.
     */
    public final int kind;

    public ActionButtonContent(MutableState mutableState, int i) {
        this.kind = i;
        this.id = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits of the changed mask equal 2 and the
                // composer allows skipping. A mask of 2 with skipping on goes to skipToGroupEnd
                // and keeps the earlier output, while a mask of 0 or 3 always redraws.
                if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2098939597, iIntValue, -1, "com.caldalia.app.ui.screens.AllowlistScreen.<anonymous> (AllowlistScreen.kt:65)");
                    }
                    // The group must enclose the rememberedValue read and its update, because
                    // rememberedValue returns the next slot in order. Moving either call outside
                    // the group would read a different slot.
                    composer.startReplaceGroup(5004770);
                    Object objRememberedValue = composer.rememberedValue();
                    // Only an empty slot creates the action, and there is no changed check on id,
                    // so later recompositions reuse the first StateResetAction stored here.
                    if (objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new StateResetAction(this.id, 2);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The remembered action becomes the button's click handler, and the button
                    // content comes from allowlistFabContent.
                    LoweredCalls.Fab((Function0) objRememberedValue, (Function2) ScreenLambdas.allowlistFabContent, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping still moves the composer past this group, which keeps it aligned
                    // with its slot table.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1850390714, iIntValue2, -1, "com.caldalia.app.ui.screens.AllowlistScreen.<anonymous>.<anonymous> (AllowlistScreen.kt:117)");
                    }
                    composer2.startReplaceGroup(5004770);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (objRememberedValue2 == Composer.Companion.getEmpty()) {
                        // This variant builds its action with number 3 for the allowlist dialog
                        // button.
                        objRememberedValue2 = new StateResetAction(this.id, 3);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    composer2.endReplaceGroup();
                    // Click goes to the remembered action, and the label comes from
                    // allowlistDialogButtonLabel.
                    ButtonKt.TextButton((Function0) objRememberedValue2, null, false, null, null, null, null, null, null, (Function3) ScreenLambdas.allowlistDialogButtonLabel, composer2, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Number) obj2).intValue();
                if ((iIntValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(53436442, iIntValue3, -1, "com.caldalia.app.ui.screens.ApiKeysScreen.<anonymous> (ApiKeysScreen.kt:70)");
                    }
                    composer3.startReplaceGroup(5004770);
                    Object objRememberedValue3 = composer3.rememberedValue();
                    if (objRememberedValue3 == Composer.Companion.getEmpty()) {
                        // The API-key floating button builds its action with number 7.
                        objRememberedValue3 = new StateResetAction(this.id, 7);
                        composer3.updateRememberedValue(objRememberedValue3);
                    }
                    composer3.endReplaceGroup();
                    LoweredCalls.Fab((Function0) objRememberedValue3, (Function2) ApiKeysScreenLambdas.apiKeysCreateLambda, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int iIntValue4 = ((Number) obj2).intValue();
                if ((iIntValue4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1546914568, iIntValue4, -1, "com.caldalia.app.ui.screens.ApiKeysScreen.<anonymous>.<anonymous> (ApiKeysScreen.kt:141)");
                    }
                    composer4.startReplaceGroup(5004770);
                    Object objRememberedValue4 = composer4.rememberedValue();
                    if (objRememberedValue4 == Composer.Companion.getEmpty()) {
                        // Any kind above 2 lands here and builds its action with number 8 for the
                        // API-key dialog button.
                        objRememberedValue4 = new StateResetAction(this.id, 8);
                        composer4.updateRememberedValue(objRememberedValue4);
                    }
                    composer4.endReplaceGroup();
                    ButtonKt.TextButton((Function0) objRememberedValue4, null, false, null, null, null, null, null, null, (Function3) ApiKeysScreenLambdas.apiKeysDialogButtonLabel, composer4, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
