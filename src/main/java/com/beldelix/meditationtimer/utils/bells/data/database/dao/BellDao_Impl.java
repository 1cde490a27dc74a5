/*
 * Reads and writes BELL table rows as DatabaseBell objects on a Room database. The constructor
 * prepares three reusable statements: an insert-or-replace adapter, a delete-by-ID adapter and a
 * shared delete-by-preset statement. The write methods run these inside a transaction, while the
 * two reads run a fresh query and map every cursor row to a DatabaseBell. Every method first
 * asserts it is not inside a suspending transaction. Each method ends its transaction, or closes
 * its cursor, in a finally block, so an exception still frees what it acquired.
 */
package com.beldelix.meditationtimer.utils.bells.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldelix.meditationtimer.utils.bells.data.database.entity.DatabaseBell;

import java.util.ArrayList;
import java.util.List;

public final class BellDao_Impl implements BellDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseBell> __insertionAdapterOfDatabaseBell;

  private final EntityDeletionOrUpdateAdapter<DatabaseBell> __deletionAdapterOfDatabaseBell;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByPresetId;

  public BellDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseBell = new EntityInsertionAdapter<DatabaseBell>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that hits any key conflict overwrite the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `BELL` (`ID`,`PRESET_ID`,`BELL_ID`,`INTERVAL`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseBell value) {
        // Only the ID is nullable and is bound as NULL when absent; presetId, bellId and interval
        // are primitives bound to positions 2 to 4 in the order of the column list above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getPresetId());
        stmt.bindLong(3, value.getBellId());
        stmt.bindLong(4, value.getInterval());
      }
    };
    this.__deletionAdapterOfDatabaseBell = new EntityDeletionOrUpdateAdapter<DatabaseBell>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on ID alone, so the other fields of the passed bell are ignored; a null ID
        // binds NULL, and since NULL never compares equal under =, no row is removed.
        return "DELETE FROM `BELL` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseBell value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // One compiled statement is shared across calls to deleteAllByPresetId, and each acquire must
    // be paired with a release so later calls can reuse it.
    this.__preparedStmtOfDeleteAllByPresetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BELL WHERE PRESET_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DatabaseBell> bells) {
    // The explicit transaction makes the batch all-or-nothing: if any row fails, endTransaction
    // runs without setTransactionSuccessful and every row in the list is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDatabaseBell.insert(bells);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DatabaseBell bell) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the bell's ID and runs the delete; a bell with no matching row simply removes
      // nothing.
      __deletionAdapterOfDatabaseBell.handle(bell);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByPresetId(final long presetId) {
    __db.assertNotSuspendingTransaction();
    // The preset ID is bound before the transaction begins, and release in the finally block hands
    // the statement back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByPresetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, presetId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByPresetId.release(_stmt);
    }
  }

  @Override
  public List<DatabaseBell> getBellsByPresetId(final long presetId) {
    final String _sql = "SELECT * FROM BELL WHERE PRESET_ID = ?";
    // Takes a pooled query with one bind argument; the release in the finally block returns it to
    // the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, presetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and getColumnIndexOrThrow
      // fails immediately if the result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRESET_ID");
      final int _cursorIndexOfBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "BELL_ID");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
      // The list is presized to the row count, so an unknown preset ID yields an empty list rather
      // than null.
      final List<DatabaseBell> _result = new ArrayList<DatabaseBell>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseBell _item;
        final Long _tmpId;
        // ID is checked with isNull first so that a NULL column becomes a null Long rather than a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpPresetId;
        _tmpPresetId = _cursor.getLong(_cursorIndexOfPresetId);
        final int _tmpBellId;
        // BELL_ID is read as an int while the other numeric columns are read as long, matching the
        // DatabaseBell constructor's parameter types.
        _tmpBellId = _cursor.getInt(_cursorIndexOfBellId);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item = new DatabaseBell(_tmpId,_tmpPresetId,_tmpBellId,_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DatabaseBell> getAllBells() {
    // Same mapping as getBellsByPresetId but with no bind arguments and no filter, so it returns
    // the bells of all presets.
    final String _sql = "SELECT * FROM BELL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRESET_ID");
      final int _cursorIndexOfBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "BELL_ID");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
      final List<DatabaseBell> _result = new ArrayList<DatabaseBell>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseBell _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpPresetId;
        _tmpPresetId = _cursor.getLong(_cursorIndexOfPresetId);
        final int _tmpBellId;
        _tmpBellId = _cursor.getInt(_cursorIndexOfBellId);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item = new DatabaseBell(_tmpId,_tmpPresetId,_tmpBellId,_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
