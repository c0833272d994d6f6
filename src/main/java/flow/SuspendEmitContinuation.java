/*
 * Saved frame for ChainCollector.emit. Unlike the other frames, it keeps the resume result in
 * value, then re-enters emit with a null item and this frame.
 */
package flow;

import suspending.ContinuationImpl;

import coroutines.Continuation;

import streams.ChainCollector;

public final class SuspendEmitContinuation extends ContinuationImpl {
    public final ChainCollector collector;
    public int label;
    public Object value;

    public SuspendEmitContinuation(ChainCollector chainCollector, Continuation continuation) {
        super(continuation);
        this.collector = chainCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Integer.MIN_VALUE is only the sign bit, so OR-ing it in keeps the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
