package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import com.caldalia.app.data.models.MeResponse;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Function3 callback;
    public Function0 value;
    public MeResponse result;
    public Object content;
    public int label;
    public Object name;
    public Object savedValue;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.content = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return SetupScreenKt.fetchMeAndVerify(null, null, null, null, null, null, this);
    }
}
