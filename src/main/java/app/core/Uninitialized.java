/*
 * Singleton sentinel that SafeLazy compares against to detect an unset value.
 */
package app.core;

public final class Uninitialized {
  public static final Uninitialized instance = new Uninitialized();
}
