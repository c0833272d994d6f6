/*
 * Lists three thread-safety modes for lazy initialization, with no behaviour attached.
 */
package app.core;

public enum LazyThreadSafety {
  SYNCHRONIZED,

  PUBLICATION,

  NONE;

  private LazyThreadSafety() {}
}
