/*
 * Suspend predicate that passes a FlowState only when it is a FlowStateValue whose priority is at
 * most the captured threshold's priority.
 */
package flow;

import suspending.SuspendLambda;

import functions.Function2;

import coroutines.Continuation;

import app.core.ResultKt;
import app.core.Unit;

public final class ThresholdLambda extends SuspendLambda implements Function2 {
	public Object value;
	public final FlowState threshold;

	public ThresholdLambda(FlowState flowState, Continuation continuation) {
		super(2, continuation);
		this.threshold = flowState;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Each copy shares the same threshold and stores the state it will test.
		ThresholdLambda thresholdLambda = new ThresholdLambda(this.threshold, continuation);
		thresholdLambda.value = obj;
		return thresholdLambda;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ThresholdLambda) create((FlowState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		FlowState flowState = (FlowState) this.value;
		// For example, with threshold priority 3, a value state with priority 2 or 3 passes and
		// one with 4 fails; NOT_SET fails despite its -1 because it is not a FlowStateValue.
		return (flowState instanceof FlowStateValue) && flowState.priority <= this.threshold.priority;
	}
}
