/*
 * Wraps one ByteString, fixed when the holder is built.
 */
package app.zip;

import io.ByteString;

public final class ByteHolder {
  public ByteHolder(ByteString initial) {
    data = initial;
  }



  public final ByteString data;

}
