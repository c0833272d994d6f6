/*
 * Suspend predicate over a FlowState that answers true unless the state is a TerminalState.
 */
package flow;

import suspending.SuspendLambda;

import functions.Function2;

import coroutines.Continuation;

import app.core.ResultKt;
import app.core.Unit;

public final class FilterLambda extends SuspendLambda implements Function2 {
	public Object value;

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		FilterLambda filterLambda = new FilterLambda(2, continuation);
		// The argument is stored on the copy so that its body can test it.
		filterLambda.value = obj;
		return filterLambda;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Unlike the closing and copying lambdas, invoke returns the body's Boolean instead of
		// Unit.
		return ((FilterLambda) create((FlowState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		// For example, NOT_SET or any FlowStateValue gives true, since neither is a TerminalState.
		return !(((FlowState) this.value) instanceof TerminalState);
	}

	public FilterLambda(int i, Continuation continuation) {
		super(i, continuation);
	}
}
