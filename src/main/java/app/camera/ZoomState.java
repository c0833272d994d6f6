/*
 * Holds four zoom floats as a value object, with field-by-field equality, a matching hash and a
 * readable string.
 */
package app.camera;

/** An immutable class for describing the current state of camera zoom. */
public final class ZoomState {
  public final float zoomRatio;
  public final float maxZoomRatio;
  public final float minZoomRatio;
  public final float linearZoom;

  public ZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
    this.zoomRatio = zoomRatio;
    this.maxZoomRatio = maxZoomRatio;
    this.minZoomRatio = minZoomRatio;
    this.linearZoom = linearZoom;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ZoomState) {
      ZoomState another = (ZoomState) o;
      // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 distinct from -0.0, unlike ==.
      return Float.floatToIntBits(zoomRatio) == Float.floatToIntBits(another.zoomRatio)
          && Float.floatToIntBits(maxZoomRatio) == Float.floatToIntBits(another.maxZoomRatio)
          && Float.floatToIntBits(minZoomRatio) == Float.floatToIntBits(another.minZoomRatio)
          && Float.floatToIntBits(linearZoom) == Float.floatToIntBits(another.linearZoom);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's bits are mixed in by multiplying by 1000003 and then XOR-ing, in the same order
    // as equals, so equal states always hash equally.
    int h = 1;
    h *= 1000003;
    h ^= Float.floatToIntBits(zoomRatio);
    h *= 1000003;
    h ^= Float.floatToIntBits(maxZoomRatio);
    h *= 1000003;
    h ^= Float.floatToIntBits(minZoomRatio);
    h *= 1000003;
    h ^= Float.floatToIntBits(linearZoom);
    return h;
  }

  @Override
  public String toString() {
    // The label reads "ImmutableZoomState" even though the class is named ZoomState.
    return "ImmutableZoomState{"
        + "zoomRatio="
        + zoomRatio
        + ", "
        + "maxZoomRatio="
        + maxZoomRatio
        + ", "
        + "minZoomRatio="
        + minZoomRatio
        + ", "
        + "linearZoom="
        + linearZoom
        + "}";
  }
}
