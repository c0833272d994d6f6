/*
 * Continuation object for SetupScreenKt.fetchMeAndVerify. Each resume stores the result in content
 * and calls that function again, with itself as the continuation and null for every other
 * argument.
 */
package app.ui.screens;

import H1.d_2;
import J1.c_2;
import Q1.a_2;
import Q1.f_2;

import com.caldalia.app.data.models.MeResponse;

public final class SuspendCallContinuation extends c_2 {
    public f_2 callback;
    public a_2 value;
    public MeResponse result;
    public Object content;
    public int label;
    public Object name;
    public Object savedValue;

    public SuspendCallContinuation(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before the call, because the call below passes nothing else
        // that carries it.
        this.content = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return SetupScreenKt.fetchMeAndVerify(null, null, null, null, null, null, this);
    }
}
