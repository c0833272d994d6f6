/*
 * Writes the captured AllowedIpInfo into a state holder when invoked. Both kinds do exactly this,
 * so kind has no effect on the outcome.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.caldalia.app.data.models.AllowedIpInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectItemAction implements Function0<Unit> {
    public final AllowedIpInfo content;
    public final MutableState name;
    public final int kind;

    public SelectItemAction(AllowedIpInfo allowedIpInfo, MutableState mutableState, int i) {
        this.kind = i;
        this.content = allowedIpInfo;
        this.name = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // The state must accept an AllowedIpInfo, and whatever it held before is replaced.
                this.name.setValue(this.content);
                return Unit.INSTANCE;
            default:
                this.name.setValue(this.content);
                return Unit.INSTANCE;
        }
    }
}
