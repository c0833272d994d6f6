/*
 * Resets or sets one MutableState to a fixed value chosen by mode, for use as a no-argument
 * callback. Modes 0 and 4 store FALSE, modes 2 and 7 store TRUE, and modes 1, 3, 5, 6 and 8 store
 * null.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int mode;
    /**
     * It holds Boolean or nullable values depending on the mode, so the mode must suit what the
     * state is read as.
     */
    public final MutableState state;

    public StateResetAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Boolean valueOf;
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                // Autoboxing gives Boolean.TRUE, so mode 2 and mode 7 store the same object.
                valueOf = true;
                this.state.setValue(valueOf);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                valueOf = true;
                this.state.setValue(valueOf);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Any mode outside 0 to 8, such as 9 or -1, delegates to SetupScreenKt.setBooleanState
            // with false, which takes an extra step compared with the direct FALSE of modes 0 and
            // 4.
            default:
                SetupScreenKt.setBooleanState(this.state, false);
                return Unit.INSTANCE;
        }
    }
}
