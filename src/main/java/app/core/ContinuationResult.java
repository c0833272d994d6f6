/*
 * Acts as a Continuation that runs in the empty context and only records the result it is resumed
 * with. resumeWith clears intercepted and leaves the value in holder for the caller to read.
 */
package app.core;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyContext;
import frames.CallerFrame;

public final class ContinuationResult implements Continuation {
  public Continuation intercepted;
  public CallerFrame _context;
  public Object holder;

  @Override
  public final CoroutineContext getContext() {
    return EmptyContext.instance;
  }

  @Override
  public final void resumeWith(Object result) {
    intercepted = null;
    holder = result;
  }
}
