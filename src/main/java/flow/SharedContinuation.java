/*
 * Saved frame for FlowOwner.share that keeps its source across a suspension. Resuming stores the
 * result, sets the sign bit of label, and calls share again with this frame.
 */
package flow;

import suspending.ContinuationImpl;

import dispatch.FlowOwner;

public final class SharedContinuation extends ContinuationImpl {
	public Object result;
	public final FlowOwner owner;
	public int label;
	public FlowOwner source;

	public SharedContinuation(FlowOwner flowOwner, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = flowOwner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.share(this);
	}
}
