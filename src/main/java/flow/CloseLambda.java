/*
 * Two-argument suspend lambda that closes the captured Port when run; the collector argument is
 * cast but otherwise unused.
 */
package flow;

import suspending.SuspendLambda;

import functions.Function2;

import coroutines.Continuation;

import channels.Port;

import streams.Collector;

import app.core.ResultKt;
import app.core.Unit;

public final class CloseLambda extends SuspendLambda implements Function2 {
	public final Port source;

	public CloseLambda(Port port, Continuation continuation) {
		super(2, continuation);
		this.source = port;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new CloseLambda(this.source, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// invoke builds a fresh copy through create, runs its body at once with Unit, and returns
		// Unit whatever the body returns.
		CloseLambda closeLambda = (CloseLambda) create((Collector) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		closeLambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// A failed result is rethrown before closing, so resuming with a failure leaves the port
		// open.
		ResultKt.throwOnFailure(obj);
		this.source.close();
		return Unit.INSTANCE;
	}
}
