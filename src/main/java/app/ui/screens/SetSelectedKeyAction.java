/*
 * Stores one captured ApiKeyInfo into a MutableState when invoked; in each mode the branch does
 * the same thing.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.caldalia.app.data.models.ApiKeyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetSelectedKeyAction implements Function0<Unit> {
    public final int mode;
    public final ApiKeyInfo info;
    /**
     * Writing to it makes any composition that reads the state recompose with the chosen key.
     */
    public final MutableState state;

    public SetSelectedKeyAction(ApiKeyInfo apiKeyInfo, MutableState mutableState, int mode) {
        this.mode = mode;
        this.info = apiKeyInfo;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // The captured info may be null; it is stored as given.
                this.state.setValue(this.info);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.info);
                return Unit.INSTANCE;
        }
    }
}
