/*
 * Room data access for the notifications table, with each suspend write and the single-row read
 * run through CoroutinesRoom.execute on the shared RoomDatabase. There are two insert forms that
 * differ only in conflict rule: insert replaces a conflicting row, insertIgnore keeps it. markRead
 * reuses one shared prepared UPDATE statement, acquired and released around each call. getAllFlow
 * returns a Flow that re-runs a newest-first limited query whenever Room reports the notifications
 * table changed, and getById returns one row or null.
 */
package com.caldalia.app.data.local;

import androidx.room.util.CursorUtil;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Binds entities for INSERT OR REPLACE; used by insert.
   */
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  /**
   * Same binding with INSERT OR IGNORE; used by insertIgnore, so an existing conflicting row is
   * left untouched.
   */
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity_1;

  /**
   * One compiled UPDATE statement shared across markRead calls; each use must acquire it and then
   * release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkRead;

  public NotificationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`message`,`priority`,`sourceIp`,`createdAt`,`read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NotificationEntity entity) {
        // Placeholder indexes are 1-based and must follow the column order in createQuery.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getMessage());
        statement.bindString(4, entity.getPriority());
        statement.bindString(5, entity.getSourceIp());
        statement.bindString(6, entity.getCreatedAt());
        // SQLite has no boolean type, so read is stored as 1 for true and 0 for false; the readers
        // below map any non-zero value back to true.
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfNotificationEntity_1 = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `notifications` (`id`,`title`,`message`,`priority`,`sourceIp`,`createdAt`,`read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NotificationEntity entity) {
        // Binding mirrors the replace adapter; both must change together if the column list
        // changes.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getMessage());
        statement.bindString(4, entity.getPriority());
        statement.bindString(5, entity.getSourceIp());
        statement.bindString(6, entity.getCreatedAt());
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notifications SET read = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final NotificationEntity notification,
      final Continuation<? super Unit> $completion) {
    // Passing true marks the callable as transactional for Room's choice of dispatcher; the
    // explicit begin and end inside frame the write itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNotificationEntity.insert(notification);
          // Marking the transaction successful before endTransaction is what commits it; an
          // exception skips this line and the finally rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertIgnore(final NotificationEntity notification,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the new row id, or -1 when the IGNORE rule skipped a
          // conflicting row, so callers can tell a duplicate from a fresh insert.
          final Long _result = __insertionAdapterOfNotificationEntity_1.insertAndReturnId(notification);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markRead(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before binding and released in the outer finally, so it
        // is returned even if the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no matching row updates nothing and is not an error; a row already marked
            // read stays at 1.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<NotificationEntity>> getAllFlow(final int limit) {
    final String _sql = "SELECT * FROM notifications ORDER BY createdAt DESC LIMIT ?";
    // This query object keeps its bound limit for the whole life of the Flow and is released only
    // when the callable is finalized, because every re-run of the flow reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit becomes SQL LIMIT; for example 50 yields at most the 50 rows that sort first by
    // createdAt descending.
    _statement.bindLong(_argIndex, limit);
    final Callable<List<NotificationEntity>> _callable = new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, and getColumnIndexOrThrow fails if
          // a column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfSourceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceIp");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          // Capacity is sized from the row count; an empty table yields an empty list, not null.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpPriority;
            _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            final String _tmpSourceIp;
            _tmpSourceIp = _cursor.getString(_cursorIndexOfSourceIp);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            _item = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpPriority,_tmpSourceIp,_tmpCreatedAt,_tmpRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // Flow that runs the query for the observed notifications table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"notifications"}, _callable);
  }

  @Override
  public Object getById(final String id,
      final Continuation<? super NotificationEntity> $completion) throws Exception {
    final String _sql = "SELECT * FROM notifications WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final Callable<NotificationEntity> _callable = new Callable<NotificationEntity>() {
      @Override
      public NotificationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfSourceIp = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceIp");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final NotificationEntity _result;
          // Only the first row is read; a missing id yields null rather than an exception, so
          // callers must handle null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpPriority;
            _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            final String _tmpSourceIp;
            _tmpSourceIp = _cursor.getString(_cursorIndexOfSourceIp);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            _result = new NotificationEntity(_tmpId,_tmpTitle,_tmpMessage,_tmpPriority,_tmpSourceIp,_tmpCreatedAt,_tmpRead);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getAllFlow, the statement is released straight after its single use.
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
  }

  /**
   * No type converters are needed because every column is read as a String or as the 0/1 read
   * flag.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
