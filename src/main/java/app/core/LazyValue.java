package app.core;

/**
 * Represents a value with lazy initialization.
 */
public interface LazyValue {
  /** Gets the lazy value. */
  Object getValue();
}
