/*
 * Holds one shared ByteString constant, decoded from hex when the class loads.
 */
package app.zip;

import io.ByteString;
import io.ByteStringFactory;

/** Constants used for Zip */
public abstract class ZipConstants {

  public static final ByteString hexBytes =
      ByteStringFactory.decodeHex("000000ffff");
}
