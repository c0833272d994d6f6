/*
 * Saved frame for Emitter.emitFlag that keeps the Mutex and boolean across a suspension. Resuming
 * stores the result, sets the sign bit of label, and re-enters emitFlag with a null first
 * argument.
 */
package flow;

import suspending.ContinuationImpl;

import sync.Mutex;

public final class EmitBoolContinuation extends ContinuationImpl {
	public Object result;
	public final Emitter owner;
	public int label;
	public Mutex sink;
	public boolean value;

	public EmitBoolContinuation(Emitter emitter, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = emitter;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.emitFlag(null, this);
	}
}
