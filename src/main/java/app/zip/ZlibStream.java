/*
 * Pairs a Buffer with a raw inflater or deflater stream chosen by level. Level 1 builds an
 * InflaterSource that reads compressed bytes from the buffer, and any other level builds a
 * DeflaterSink that writes compressed bytes into it. Both engines are created raw, with no zlib
 * header or trailer, whatever nowrap is. nowrap is only stored.
 */
package app.zip;

import io.Buffer;
import io.BufferUtils;
import io.DeflaterSink;
import io.InflaterSource;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A utility class to handle raw deflate compression/decompression.
 */
public final class ZlibStream implements Closeable {
  public final Buffer buffer;
  public final Closeable stream;
  /**
   * Holds the Inflater or Deflater directly so callers can reach it next to the stream.
   */
  public final Object engine;
  public final boolean nowrap;

  public ZlibStream(boolean nowrap, int level) {
    // level is assigned before the switch so close can choose the matching stream type later.
    this.level = level;
    switch (level) {
      case 1:
        this.nowrap = nowrap;
        buffer = new Buffer();
        Inflater inflater = new Inflater(true);
        engine = inflater;
        stream = new InflaterSource(BufferUtils.buffer(buffer), inflater);
        return;
      default:
        this.nowrap = nowrap;
        buffer = new Buffer();
        Deflater deflater =
            new Deflater(
                Deflater.DEFAULT_COMPRESSION, true);
        engine = deflater;
        stream = new DeflaterSink(buffer, deflater);
        return;
    }
  }

  @Override
  public void close() {
    // Close treats level 0 as the deflate side and every other level as the inflate side.
    switch (level) {
      case 0:
        ((DeflaterSink) stream).close();
        return;
      default:
        ((InflaterSource) stream).close();
        return;
    }
  }


  public final int level;
}
