/*
 * Empty subclass of NullPointerException with no message or fields.
 */
package app.core;

public final class NullValueException extends NullPointerException {}
