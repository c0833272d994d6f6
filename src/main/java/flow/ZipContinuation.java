package flow;

import suspending.ContinuationImpl;

import channels.Cursor;

public final class ZipContinuation extends ContinuationImpl {
	public Object first;
	public FlowHost host;
	public Cursor inner;
	public final FlowHost owner;
	public int label;
	public Object result;

	public ZipContinuation(FlowHost fh, ContinuationImpl continuation) {
		super(continuation);
		this.owner = fh;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume. zip continues from the saved first value, host and cursor.
		this.label |= Integer.MIN_VALUE;
		return FlowHost.zip(this.owner, null, this);
	}
}
