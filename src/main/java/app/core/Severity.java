/*
 * Three severity levels, with no fields or behaviour.
 */
package app.core;

public enum Severity {
  WARNING,

  ERROR,

  HIDDEN;

}
