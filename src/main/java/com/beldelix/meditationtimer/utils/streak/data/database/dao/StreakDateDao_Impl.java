/*
 * Stores streak dates as timestamp rows in the StreakDate table through Room and exposes them as
 * an RxJava stream. Each write runs in its own transaction on the shared RoomDatabase, using
 * prebuilt insert and delete adapters or reusable prepared statements. The read side is a Flowable
 * that reruns its query when the StreakDate table changes, so writes that change rows push a fresh
 * sorted list to subscribers.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldelix.meditationtimer.utils.streak.data.database.entity.StreakDate;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StreakDateDao_Impl implements StreakDateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StreakDate> __insertionAdapterOfStreakDate;

  private final EntityDeletionOrUpdateAdapter<StreakDate> __deletionAdapterOfStreakDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEarlierDatesThan;

  public StreakDateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreakDate = new EntityInsertionAdapter<StreakDate>(__db) {
      @Override
      public String createQuery() {
        // If the row conflicts with an existing unique or primary key, OR REPLACE swaps it in
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `StreakDate` (`timeStamp`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreakDate value) {
        stmt.bindLong(1, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfStreakDate = new EntityDeletionOrUpdateAdapter<StreakDate>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on timeStamp alone, bound from the entity passed to delete.
        return "DELETE FROM `StreakDate` WHERE `timeStamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreakDate value) {
        stmt.bindLong(1, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this empties the table in one statement.
        final String query = "DELETE FROM StreakDate";
        return query;
      }
    };
    this.__preparedStmtOfDeleteEarlierDatesThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is exclusive, so a row equal to the argument is kept.
        final String query = "DELETE FROM StreakDate WHERE StreakDate.timeStamp < ?";
        return query;
      }
    };
  }

  @Override
  public void insert(final StreakDate streakDate) {
    // The commit happens only if insert returns normally; if it throws, endTransaction in finally
    // rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreakDate.insert(streakDate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<StreakDate> streakDates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure partway leaves none of its rows
      // inserted.
      __insertionAdapterOfStreakDate.insert(streakDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StreakDate streakDate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStreakDate.handle(streakDate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement returns to reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteEarlierDatesThan(final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEarlierDatesThan.acquire();
    int _argIndex = 1;
    // Example: with 1000 bound, rows at 999 and below are deleted and a row at 1000 is kept. The
    // value is rebound on each call because the acquired statement may be reused.
    _stmt.bindLong(_argIndex, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEarlierDatesThan.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Long>> getAll() {
    // DISTINCT collapses duplicate timestamps. Results come back in ascending order.
    final String _sql = "SELECT DISTINCT StreakDate.timeStamp FROM StreakDate ORDER BY StreakDate.timeStamp ASC";
    // Held for the Flowable's lifetime and released only in finalize, because the callable reruns
    // this same query on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"StreakDate"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A null column maps to a null list entry; an empty table yields an empty list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
