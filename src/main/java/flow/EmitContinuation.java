/*
 * Saved frame for Emitter.emitValue that keeps the Mutex and the pending value across a
 * suspension. Resuming stores the result, sets the sign bit of label, and re-enters emitValue with
 * a null first argument.
 */
package flow;

import suspending.ContinuationImpl;

import sync.Mutex;

public final class EmitContinuation extends ContinuationImpl {
	public Object result;
	public final Emitter owner;
	public int label;
	public Mutex sink;
	public Object value;

	public EmitContinuation(Emitter emitter, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = emitter;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.emitValue(null, this);
	}
}
