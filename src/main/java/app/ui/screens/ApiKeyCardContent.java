package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.caldalia.app.data.models.ApiKeyInfo;

import D1.I_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ApiKeyCardContent implements Function2 {
    public final boolean content;
    public final int flags;
    public final ApiKeyInfo info;
    public final Function0 name;
    public final Function0 onConfirm;

    public ApiKeyCardContent(ApiKeyInfo apiKeyInfo, boolean z, Function0 function0, Function0 function02, int i) {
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
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ApiKeysScreenKt.ApiKeyRow(this.info, this.content, this.name, this.onConfirm, composer, iUpdateChangedFlags);
        return I_2.a;
    }
}
