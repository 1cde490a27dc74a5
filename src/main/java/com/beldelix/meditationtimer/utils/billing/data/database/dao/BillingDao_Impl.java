/*
 * Stores and reads DatabaseDonation rows through a Room database. insertDonations writes a whole
 * list with insert-or-replace inside one transaction. getDonations reads every row back and maps
 * it column by column into new DatabaseDonation objects. Both methods assert they are not inside a
 * suspending transaction before touching the database.
 */
package com.beldelix.meditationtimer.utils.billing.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldelix.meditationtimer.ui.donation.utils.data.database.enitity.DatabaseDonation;

import java.util.ArrayList;
import java.util.List;

public final class BillingDao_Impl implements BillingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseDonation> __insertionAdapterOfDatabaseDonation;

  public BillingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseDonation = new EntityInsertionAdapter<DatabaseDonation>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the stored row is replaced, so reinserting a donation that collides
        // with an existing key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `DatabaseDonation` (`sku`,`price`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseDonation value) {
        // Each of the three String fields may be null and is then bound as SQL NULL; positions 1
        // to 3 follow the sku, price, title column order.
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
  }

  @Override
  public void insertDonations(final List<DatabaseDonation> donations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Either every donation in the list is written, or, if one insert throws, endTransaction
      // rolls the whole batch back because setTransactionSuccessful was never reached.
      __insertionAdapterOfDatabaseDonation.insert(donations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DatabaseDonation> getDonations() {
    final String _sql = "SELECT * FROM DatabaseDonation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The query has no ORDER BY, so rows come back in no guaranteed order; an empty table yields
      // an empty list.
      final List<DatabaseDonation> _result = new ArrayList<DatabaseDonation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseDonation _item;
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new DatabaseDonation(_tmpSku,_tmpPrice,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
