/*
 * Single shared CoroutineContext instance that adds no members of its own.
 */
package flow;

import coroutines.CoroutineContext;

public final class NoopEmitter implements CoroutineContext {
	public static final NoopEmitter INSTANCE = new NoopEmitter();
}
