/*
 * Draws the dismiss TextButton for three dialogs, with kind choosing the label lambda and the
 * trace label. Kind 0 uses addIpDismissLabel, kind 1 uses createKeyDismissLabel, and any other
 * value uses renameKeyDismissLabel. Every branch hands the stored content function straight to
 * TextButton as its click handler, so no remembered wrapper is built and the caller's own function
 * object runs on tap.
 */
package app.ui.screens;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonLabelContent implements Function2 {
    /**
     * Called with no arguments when the button is tapped. It is passed as is rather than wrapped.
     */
    public final Function0 content;
    /**
     * 0 for the add-IP label, 1 for create-key, any other value for rename.
     */
    public final int kind;

    public ButtonLabelContent(int i, Function0 function0) {
        this.kind = i;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Draws unless the low two bits of the mask are 2 and the composer permits
                // skipping. A mask of 2 with skipping allowed leaves the earlier button in place.
                if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1387149110, iIntValue, -1, "com.caldalia.app.ui.screens.AddIpDialog.<anonymous> (AllowlistScreen.kt:223)");
                    }
                    ComposableLambda composableLambda = ScreenLambdas.addIpDismissLabel;
                    // Click runs this.content directly. Apart from the trace label, the label
                    // lambda is the only difference between the dialogs.
                    ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1492915668, iIntValue2, -1, "com.caldalia.app.ui.screens.CreateKeyDialog.<anonymous> (ApiKeysScreen.kt:299)");
                    }
                    ComposableLambda composableLambda2 = ApiKeysScreenLambdas.createKeyDismissLabel;
                    // Same call as kind 0, with the create-key label.
                    ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, (Function3) composableLambda2, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Number) obj2).intValue();
                if ((iIntValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(183436932, iIntValue3, -1, "com.caldalia.app.ui.screens.RenameKeyDialog.<anonymous> (ApiKeysScreen.kt:261)");
                    }
                    ComposableLambda composableLambda3 = ApiKeysScreenLambdas.renameKeyDismissLabel;
                    // Same call again, with the rename label; any kind other than 0 or 1 reaches
                    // this branch.
                    ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, (Function3) composableLambda3, composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
