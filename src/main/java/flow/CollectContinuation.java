/*
 * Saved frame for FlowHost.collect whose fields keep values across a suspension. Resuming stores
 * the result, sets the sign bit of label, and re-enters collect with false and this frame.
 */
package flow;

import suspending.ContinuationImpl;

import coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
	public boolean checked;
	public Object result;
	public final FlowHost owner;
	public int label;
	public FlowHost source;
	public FlowState state;

	public CollectContinuation(FlowHost fh, Continuation continuation) {
		super(continuation);
		this.owner = fh;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return FlowHost.collect(this.owner, false, this);
	}
}
