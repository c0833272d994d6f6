/*
 * Saved frame for FlowHost.process that keeps its source and an int step across a suspension.
 * Resuming stores the result, sets the sign bit of label, and calls process again with this frame.
 */
package flow;

import suspending.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
	public Object result;
	public final FlowHost owner;
	public int label;
	public FlowHost source;
	public int step;

	public ProcessContinuation(FlowHost fh, ContinuationImpl continuation) {
		super(continuation);
		this.owner = fh;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.process(this);
	}
}
