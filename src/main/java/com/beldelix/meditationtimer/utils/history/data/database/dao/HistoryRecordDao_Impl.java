/*
 * Stores and reads meditation history rows through Room. The constructor builds four statements on
 * one RoomDatabase: a replacing insert for single records, an aborting insert for lists, a delete
 * by ID and a delete of every row. Blocking reads acquire a RoomSQLiteQuery, bind its arguments,
 * map the cursor and release both in finally. getLiveAllHistoryRecords instead returns a Flowable
 * that queries again on each table change, and replaceAll wraps the interface's default body in a
 * transaction.
 */
package com.beldelix.meditationtimer.utils.history.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of HistoryRecordDao on the HISTORY_RECORD table. Each write runs in its own
 * transaction, and every read maps the six columns back into a DatabaseHistoryRecord by name.
 */
@SuppressWarnings("unchecked")
public final class HistoryRecordDao_Impl implements HistoryRecordDao {
  /**
   * The database that every adapter and query runs against, and whose transactions each method
   * begins and ends.
   */
  private final RoomDatabase __db;

  /**
   * The replacing insert, used only by the single-record insert.
   */
  private final EntityInsertionAdapter<DatabaseHistoryRecord> __insertionAdapterOfDatabaseHistoryRecord;

  /**
   * The aborting insert, used only by the list insert, so the two insert methods treat an ID that
   * is already stored differently.
   */
  private final EntityInsertionAdapter<DatabaseHistoryRecord> __insertionAdapterOfDatabaseHistoryRecord_1;

  /**
   * Delete by ID, used for both one record and a list.
   */
  private final EntityDeletionOrUpdateAdapter<DatabaseHistoryRecord> __deletionAdapterOfDatabaseHistoryRecord;

  /**
   * A DELETE with no arguments; acquire and release in deleteAll borrow and return its one
   * compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseHistoryRecord = new EntityInsertionAdapter<DatabaseHistoryRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a record whose ID is already stored overwrites it, which is how an edited
        // record is saved.
        return "INSERT OR REPLACE INTO `HISTORY_RECORD` (`ID`,`M_TITLE`,`M_DATE`,`M_DURATION`,`M_NOTE`,`M_EVALUATION`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list: 1 ID, 2 title, 3 date, 4 duration, 5
      // note, 6 evaluation. Reordering either side stores values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseHistoryRecord value) {
        // A null ID is bound as SQL NULL, so the table assigns the next one.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each nullable field is bound as SQL NULL when it is absent, because unboxing a null Long
        // for bindLong would throw NullPointerException.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDateAsLong() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateAsLong());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDuration());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        if (value.getEvaluation() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer evaluation is widened to a long for binding; the reads bring it back with
          // getInt.
          stmt.bindLong(6, value.getEvaluation());
        }
      }
    };
    this.__insertionAdapterOfDatabaseHistoryRecord_1 = new EntityInsertionAdapter<DatabaseHistoryRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT, the default strategy: inserting a record whose ID is already stored fails
        // instead of overwriting it.
        return "INSERT OR ABORT INTO `HISTORY_RECORD` (`ID`,`M_TITLE`,`M_DATE`,`M_DURATION`,`M_NOTE`,`M_EVALUATION`) VALUES (?,?,?,?,?,?)";
      }

      // The binding is the same as the replacing adapter's, so both inserts write identical rows
      // and differ only in how they handle an ID conflict.
      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseHistoryRecord value) {
        // A null ID is bound as SQL NULL, so the table assigns the next one.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDateAsLong() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateAsLong());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDuration());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        if (value.getEvaluation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEvaluation());
        }
      }
    };
    // Deletion matches on ID alone. A null ID binds NULL, which matches no row.
    this.__deletionAdapterOfDatabaseHistoryRecord = new EntityDeletionOrUpdateAdapter<DatabaseHistoryRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HISTORY_RECORD` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseHistoryRecord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // A DELETE without a WHERE clause, which empties the table but keeps the table itself.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HISTORY_RECORD";
        return _query;
      }
    };
  }

  /**
   * With a null ID, the returned value is the ID the table assigned, so a caller learns a new
   * record's key here.
   */
  @Override
  public long insert(final DatabaseHistoryRecord record) {
    // Throws IllegalStateException when called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDatabaseHistoryRecord.insertAndReturnId(record);
      // Success is marked only after the insert has returned. If the insert threw, endTransaction
      // in finally rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the single insert, one record whose ID is already stored aborts the list with a
   * constraint exception.
   */
  @Override
  public void insert(final List<DatabaseHistoryRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any record keeps none of them.
      __insertionAdapterOfDatabaseHistoryRecord_1.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DatabaseHistoryRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the record's ID is used, so a copy with outdated fields still deletes the stored row.
      __deletionAdapterOfDatabaseHistoryRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DatabaseHistoryRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same DELETE runs once per record inside this one transaction, so an empty list changes
      // nothing.
      __deletionAdapterOfDatabaseHistoryRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The interface body runs inside one transaction, so the delete is rolled back when the insert
   * fails.
   */
  @Override
  public void replaceAll(final List<DatabaseHistoryRecord> records) {
    __db.beginTransaction();
    try {
      // DefaultImpls holds the Kotlin interface's default body. The DAO calls it makes run inside
      // the transaction opened here, because SQLite transactions on one connection nest.
      HistoryRecordDao.DefaultImpls.replaceAll(HistoryRecordDao_Impl.this, records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows that this call returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Runs on the calling thread and blocks until the single row has been read.
   */
  @Override
  public DatabaseHistoryRecord getById(final long id) {
    final String _sql = "SELECT * FROM HISTORY_RECORD WHERE ID = ?";
    // The query object comes from Room's pool, sized for one argument; release in finally gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false leaves the cursor uncopied, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
      final int _cursorIndexOfDateAsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DATE");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DURATION");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "M_NOTE");
      final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_EVALUATION");
      final DatabaseHistoryRecord _result;
      // When no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // ID, date, duration and evaluation are boxed, so a NULL column is checked first instead
        // of being read as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmpDateAsLong;
        if (_cursor.isNull(_cursorIndexOfDateAsLong)) {
          _tmpDateAsLong = null;
        } else {
          _tmpDateAsLong = _cursor.getLong(_cursorIndexOfDateAsLong);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final Integer _tmpEvaluation;
        if (_cursor.isNull(_cursorIndexOfEvaluation)) {
          _tmpEvaluation = null;
        } else {
          _tmpEvaluation = _cursor.getInt(_cursorIndexOfEvaluation);
        }
        // The arguments follow the constructor order: id, title, dateAsLong, duration, note,
        // evaluation.
        _result = new DatabaseHistoryRecord(_tmpId,_tmpTitle,_tmpDateAsLong,_tmpDuration,_tmpNote,_tmpEvaluation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query has no ORDER BY, so rows come in whatever order SQLite returns them. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<DatabaseHistoryRecord> getAllHistoryRecords() {
    final String _sql = "SELECT * FROM HISTORY_RECORD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
      final int _cursorIndexOfDateAsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DATE");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DURATION");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "M_NOTE");
      final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_EVALUATION");
      final List<DatabaseHistoryRecord> _result = new ArrayList<DatabaseHistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseHistoryRecord _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmpDateAsLong;
        if (_cursor.isNull(_cursorIndexOfDateAsLong)) {
          _tmpDateAsLong = null;
        } else {
          _tmpDateAsLong = _cursor.getLong(_cursorIndexOfDateAsLong);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final Integer _tmpEvaluation;
        if (_cursor.isNull(_cursorIndexOfEvaluation)) {
          _tmpEvaluation = null;
        } else {
          _tmpEvaluation = _cursor.getInt(_cursorIndexOfEvaluation);
        }
        _item = new DatabaseHistoryRecord(_tmpId,_tmpTitle,_tmpDateAsLong,_tmpDuration,_tmpNote,_tmpEvaluation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Nothing runs until subscription. Each run maps the whole table again, so subscribers receive a
   * complete new list on every change rather than only what changed.
   */
  @Override
  public Flowable<List<DatabaseHistoryRecord>> getLiveAllHistoryRecords() {
    final String _sql = "SELECT * FROM HISTORY_RECORD";
    // No arguments are bound, so the same statement can serve every run without being bound again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs whenever HISTORY_RECORD changes.
    return RxRoom.createFlowable(__db, false, new String[]{"HISTORY_RECORD"}, new Callable<List<DatabaseHistoryRecord>>() {
      @Override
      public List<DatabaseHistoryRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
          final int _cursorIndexOfDateAsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DATE");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DURATION");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "M_NOTE");
          final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_EVALUATION");
          final List<DatabaseHistoryRecord> _result = new ArrayList<DatabaseHistoryRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DatabaseHistoryRecord _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmpDateAsLong;
            if (_cursor.isNull(_cursorIndexOfDateAsLong)) {
              _tmpDateAsLong = null;
            } else {
              _tmpDateAsLong = _cursor.getLong(_cursorIndexOfDateAsLong);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final Integer _tmpEvaluation;
            if (_cursor.isNull(_cursorIndexOfEvaluation)) {
              _tmpEvaluation = null;
            } else {
              _tmpEvaluation = _cursor.getInt(_cursorIndexOfEvaluation);
            }
            _item = new DatabaseHistoryRecord(_tmpId,_tmpTitle,_tmpDateAsLong,_tmpDuration,_tmpNote,_tmpEvaluation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because the Flowable may re-run it.
        _statement.release();
      }
    });
  }

  @Override
  public List<DatabaseHistoryRecord> getByDate(final long from, final long to) {
    // Both bounds are bound as arguments; BETWEEN includes them.
    final String _sql = "SELECT * FROM HISTORY_RECORD WHERE M_DATE between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: with from 1000 and to 2000, rows dated 1000, 1500 and 2000 match but 2001 does not.
    // When from is above to, or a row's date is NULL, nothing matches.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
      final int _cursorIndexOfDateAsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DATE");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_DURATION");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "M_NOTE");
      final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_EVALUATION");
      final List<DatabaseHistoryRecord> _result = new ArrayList<DatabaseHistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseHistoryRecord _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmpDateAsLong;
        if (_cursor.isNull(_cursorIndexOfDateAsLong)) {
          _tmpDateAsLong = null;
        } else {
          _tmpDateAsLong = _cursor.getLong(_cursorIndexOfDateAsLong);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final Integer _tmpEvaluation;
        if (_cursor.isNull(_cursorIndexOfEvaluation)) {
          _tmpEvaluation = null;
        } else {
          _tmpEvaluation = _cursor.getInt(_cursorIndexOfEvaluation);
        }
        _item = new DatabaseHistoryRecord(_tmpId,_tmpTitle,_tmpDateAsLong,_tmpDuration,_tmpNote,_tmpEvaluation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastId() {
    // The maxId alias goes unused, since the value is read by index 0. A caller cannot tell an
    // empty table from a highest ID of 0, because both return 0.
    final String _sql = "SELECT max(ID) as maxId FROM HISTORY_RECORD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // max() over an empty table gives NULL, which getLong reads as 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLastRecordDate() {
    // Example: dates 1000 and 3000 give 3000. max() skips rows whose date is NULL.
    final String _sql = "SELECT max(M_DATE) FROM HISTORY_RECORD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // NULL from an empty table stays null rather than becoming 0.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
