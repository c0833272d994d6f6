/*
 * Re-invokes ApiKeysScreenKt.RenameKeyDialog with the name, the a_2 and c_2 values and the flags
 * captured at construction. It uses only the composer supplied to invoke.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import Q1.a_2;
import Q1.c_2;
import Q1.e_2;

public final class ComposableCallWrapper implements e_2 {
    public final c_2 content;
    public final int flags;
    public final String name;
    public final a_2 onDismiss;

    public ComposableCallWrapper(String str, a_2 function0, c_2 function1, int i) {
        this.name = str;
        this.onDismiss = function0;
        this.content = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and dropped. The stored flags get bit 0 set first, so 0
        // becomes 1.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ApiKeysScreenKt.RenameKeyDialog(this.name, this.onDismiss, this.content, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
