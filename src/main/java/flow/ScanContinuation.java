/*
 * Saved frame for FlowCompanion.scan that keeps the items and a live iterator, so iteration can go
 * on after a suspension. Resuming stores the result, sets the sign bit of label, and re-enters
 * scan with null for its two middle arguments.
 */
package flow;

import suspending.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class ScanContinuation extends ContinuationImpl {
	public Serializable items;
	public Iterator iterator;
	public Object result;
	public final FlowCompanion owner;
	public int label;

	public ScanContinuation(FlowCompanion flowCompanion, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.owner = flowCompanion;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return FlowCompanion.scan(this.owner, null, null, this);
	}
}
