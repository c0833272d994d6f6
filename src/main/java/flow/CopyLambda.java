/*
 * Two-argument suspend lambda whose body only rethrows a failed result; invoke makes a fresh copy
 * via create, runs it with Unit, and returns Unit.
 */
package flow;

import suspending.SuspendLambda;

import functions.Function2;

import coroutines.Continuation;

import streams.Collector;

import app.core.ResultKt;
import app.core.Unit;

public final class CopyLambda extends SuspendLambda implements Function2 {
	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Each copy gets arity 2 whatever arity this instance was built with.
		return new CopyLambda(2, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CopyLambda copyLambda = (CopyLambda) create((Collector) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		copyLambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		return Unit.INSTANCE;
	}

	public CopyLambda(int i, Continuation continuation) {
		super(i, continuation);
	}
}
