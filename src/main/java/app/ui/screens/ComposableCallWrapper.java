package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import D1.I_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper implements Function2 {
    public final Function1 content;
    public final int flags;
    public final String name;
    public final Function0 onDismiss;

    public ComposableCallWrapper(String str, Function0 function0, Function1 function1, int i) {
        this.name = str;
        this.onDismiss = function0;
        this.content = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ApiKeysScreenKt.RenameKeyDialog(this.name, this.onDismiss, this.content, composer, iUpdateChangedFlags);
        return I_2.a;
    }
}
