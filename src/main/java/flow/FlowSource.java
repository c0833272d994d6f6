/*
 * Contract for a source that exposes its DataFlow and a suspendable collect taking a two-argument
 * callback.
 */
package flow;

import functions.Function2;

import suspending.SuspendLambda;

import streams.DataFlow;

public interface FlowSource {
	Object collect(Function2 function2, SuspendLambda suspendLambda);

	DataFlow getData();
}
