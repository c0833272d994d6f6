/*
 * Re-runs ApiKeysScreenKt.ApiKeyRow with the key info, the boolean and both a_2 values captured at
 * construction. This lets the row be drawn again using only the composer passed to invoke.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.caldalia.app.data.models.ApiKeyInfo;

import kotlin.Unit;
import Q1.a_2;
import Q1.e_2;

public final class ApiKeyCardContent implements e_2 {
    public final boolean content;
    public final int flags;
    public final ApiKeyInfo info;
    public final a_2 name;
    public final a_2 onConfirm;

    public ApiKeyCardContent(ApiKeyInfo apiKeyInfo, boolean z, a_2 function0, a_2 function02, int i) {
        this.info = apiKeyInfo;
        this.content = z;
        this.name = function0;
        this.onConfirm = function02;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed and then discarded. The stored flags get bit 0 set before
        // updateChangedFlags, so a stored 4 becomes 5.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ApiKeysScreenKt.ApiKeyRow(this.info, this.content, this.name, this.onConfirm, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
