/*
 * Calls one of two dialog composables again with the action, content lambda and flags it first
 * received. Mode 0 calls the allowlist add-IP dialog and any other mode calls the create-key
 * dialog. In both cases bit 0 is set on the stored flags and they pass through updateChangedFlags
 * first.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualContentWrapper implements Function2 {
    /**
     * Only 0 is checked; 1, 2 or any nonzero value selects CreateKeyDialog.
     */
    public final int mode;

    public final Function0 action;
    /**
     * It is passed through unchanged as the second argument of whichever dialog is chosen.
     */
    public final Function2 content;
    public final int flags;

    public DualContentWrapper(Function0 action, Function2 content, int flags, int mode) {
        this.mode = mode;
        this.action = action;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int mode = this.mode;
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();

        int flags;
        int updated;
        switch (mode) {
            case 0:
                // For example, stored flags of 0 are sent as updateChangedFlags(1).
                flags = this.flags | 1;
                updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                AllowlistComposablesKt.AddIpDialog(this.action, this.content, composer, updated);
                break;

            default:
                flags = this.flags | 1;
                updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                ApiKeysScreenKt.CreateKeyDialog(this.action, this.content, composer, updated);
                break;
        }

        return Unit.INSTANCE;
    }
}
