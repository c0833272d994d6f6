/*
 * Saved frame for FlowOwner.fetch that keeps a source owner and a Lock across a suspension.
 * Resuming stores the result, sets the sign bit of label, and calls fetch again on the owner with
 * this frame.
 */
package flow;

import suspending.ContinuationImpl;

import dispatch.FlowOwner;

import sync.Lock;

public final class FetchContinuation extends ContinuationImpl {
	public Object result;
	public final FlowOwner owner;
	public int label;
	public FlowOwner source;
	public Lock value;

	public FetchContinuation(FlowOwner flowOwner, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = flowOwner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.fetch(this);
	}
}
