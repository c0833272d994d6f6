package util;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's cursor helper under the name the DAO uses. */
public final class CoroutineUtil {
  private CoroutineUtil() {
  }

  public static int columnIndexOrThrow(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
