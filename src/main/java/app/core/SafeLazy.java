package app.core;

import functions.Function0;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lazy value whose initializer may run more than once; the first value stored atomically wins.
 */
public final class SafeLazy implements LazyValue, Serializable {
  public volatile Function0 initializer;
  // Named "y" because UPDATER looks this field up by name.
  public volatile Object y;

  @Override
  public final Object getValue() {
    Object result = this.y;
    // Any stored value, null included, counts as set; only the sentinel means pending.
    if (result != Uninitialized.instance) return result;
    Function0 init = this.initializer;
    // Null once some thread's value won, so y already holds it.
    if (init != null) {
      Object newValue = init.invoke();
      while (true) {
        // First successful swap wins; a losing thread drops its own result and returns the stored
        // one.
        if (UPDATER.compareAndSet(this, Uninitialized.instance, newValue)) {
          this.initializer = null;
          break;
        }
        if (UPDATER.get(this) == Uninitialized.instance) continue;
        break;
      }
    }
    return this.y;
  }

  @Override
  public final String toString() {
    Object v = this.y;
    // Does not start initialization; it only reports the pending state.
    return v == Uninitialized.instance ? "Lazy value not initialized yet." : String.valueOf(getValue());
  }

  public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "y");

  public static final SafeLazyCompanion Companion = new SafeLazyCompanion();
}
