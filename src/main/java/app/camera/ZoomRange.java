package app.camera;

import app.tasks.ZoomBound;

/**
 * Fields are mutable and stay null until assigned.
 */
public final class ZoomRange {
  /** The lower bound of the zoom range. */
  public ZoomBound lower;
  public ZoomBound upper;
}
