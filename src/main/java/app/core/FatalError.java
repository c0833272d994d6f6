/*
 * Unchecked Error that carries only a message.
 */
package app.core;

public final class FatalError extends Error {
  public FatalError(String message) {
    super(message);
  }
}
