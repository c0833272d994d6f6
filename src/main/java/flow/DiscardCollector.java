/*
 * Shared collector that drops each emitted value and returns Unit at once; the cast throws for any
 * non-null value that is not a Unit.
 */
package flow;

import coroutines.Continuation;

import streams.Collector;

import app.core.Unit;

public final class DiscardCollector implements Collector {
	public static final DiscardCollector INSTANCE = new DiscardCollector();

	@Override
	public final Object emit(Object obj, Continuation continuation) {
		Unit unit = (Unit) obj;
		return Unit.INSTANCE;
	}
}
