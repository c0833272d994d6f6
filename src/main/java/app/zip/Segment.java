/*
 * Pairs a ByteString with an int size, both fixed at construction.
 */
package app.zip;

import io.ByteString;

public final class Segment {
  public final ByteString data;
  public final int size;
  public Segment(int _size, ByteString _data) {
    size = _size;
    data = _data;
  }
}
