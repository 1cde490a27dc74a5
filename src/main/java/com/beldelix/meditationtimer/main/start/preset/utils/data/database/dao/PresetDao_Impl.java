/*
 * Implements PresetDao over a Room database, storing each PresetEntity as one row of the PRESET
 * table with eleven columns. The constructor builds three reusable statements on the shared
 * database: an insert-or-replace adapter, a delete-by-ID adapter and a delete-everything
 * statement. Each write method runs its statement in its own transaction, so a throw inside it
 * rolls back that call's changes. The two reads map cursor rows back to PresetEntity by column
 * name. Every method first asserts that it is not running inside a suspending (coroutine)
 * transaction.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.PresetEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PresetDao_Impl implements PresetDao {
  /**
   * Every statement, query and transaction in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * The adapter uses INSERT OR REPLACE, so inserting an entity whose ID already exists overwrites
   * that row instead of failing, and insert therefore also serves as update.
   */
  private final EntityInsertionAdapter<PresetEntity> __insertionAdapterOfPresetEntity;

  private final EntityDeletionOrUpdateAdapter<PresetEntity> __deletionAdapterOfPresetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PresetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPresetEntity = new EntityInsertionAdapter<PresetEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here is the order bind must fill: ID is index 1 and
        // M_IS_BELL_REGULAR is index 11.
        return "INSERT OR REPLACE INTO `PRESET` (`ID`,`M_TITLE`,`M_GETTING_READY_DURATION`,`M_MEDITATION_DURATION`,`M_BACKGROUND_MUSIC_SOUND`,`M_MUSIC_LOCATION`,`M_AUDIO_CHANGE_SOUND`,`M_AUDIO_CHANGE_SOUND_LOCATION`,`M_SESSION_START_INDICATOR`,`M_SESSION_END_INDICATOR`,`M_IS_BELL_REGULAR`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PresetEntity value) {
        // A null ID is bound as SQL NULL rather than as a number.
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
        // Durations, sound choices and indicators are primitives, so they are always bound as
        // integers and never as NULL.
        stmt.bindLong(3, value.getGettingReadyDuration());
        stmt.bindLong(4, value.getMeditationDuration());
        stmt.bindLong(5, value.getBackgroundMusic());
        if (value.getUserMusicLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserMusicLocation());
        }
        stmt.bindLong(7, value.getAudiChangeSound());
        if (value.getAudiChangeSoundLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAudiChangeSoundLocation());
        }
        stmt.bindLong(9, value.getSessionStartIndicator());
        stmt.bindLong(10, value.getSessionEndIndicator());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. Both
        // reads turn any nonzero value back into true.
        _tmp = value.isBellRegular() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    // Deletes match on ID only, so the other fields of the entity passed in are ignored.
    this.__deletionAdapterOfPresetEntity = new EntityDeletionOrUpdateAdapter<PresetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PRESET` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PresetEntity value) {
        // With a null ID the condition `ID` = NULL is never true in SQL, so no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // The statement is compiled once and handed out through acquire and release, so every
    // deleteAll call reuses it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PRESET";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PresetEntity preset) {
    // Returns the row ID that SQLite reports for the row this call wrote.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPresetEntity.insertAndReturnId(preset);
      // Marking success before endTransaction makes the write commit. If insertAndReturnId throws,
      // this line is skipped and the finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PresetEntity> presets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so a failure on any element also undoes the
      // earlier ones. An empty list writes nothing.
      __insertionAdapterOfPresetEntity.insert(presets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PresetEntity preset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's ID and runs the delete. A preset with no matching row leaves
      // the table unchanged.
      __deletionAdapterOfPresetEntity.handle(preset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after it ends in the
    // finally block, so it goes back to the shared holder even when the delete throws.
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
  public List<PresetEntity> getAll() {
    // Rows come back sorted by ascending ID.
    final String _sql = "SELECT * FROM PRESET ORDER BY ID ASC";
    // The query has no placeholders, so no argument slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, which keeps a schema mismatch from being read silently.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
      final int _cursorIndexOfGettingReadyDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_GETTING_READY_DURATION");
      final int _cursorIndexOfMeditationDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_MEDITATION_DURATION");
      final int _cursorIndexOfBackgroundMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "M_BACKGROUND_MUSIC_SOUND");
      final int _cursorIndexOfUserMusicLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_MUSIC_LOCATION");
      final int _cursorIndexOfAudiChangeSound = CursorUtil.getColumnIndexOrThrow(_cursor, "M_AUDIO_CHANGE_SOUND");
      final int _cursorIndexOfAudiChangeSoundLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_AUDIO_CHANGE_SOUND_LOCATION");
      final int _cursorIndexOfSessionStartIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "M_SESSION_START_INDICATOR");
      final int _cursorIndexOfSessionEndIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "M_SESSION_END_INDICATOR");
      final int _cursorIndexOfBellRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "M_IS_BELL_REGULAR");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<PresetEntity> _result = new ArrayList<PresetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PresetEntity _item;
        final Long _tmpId;
        // isNull is checked first so that a NULL ID stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        // Text columns are read with getString, which gives null for SQL NULL, so the title and
        // locations may be null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpGettingReadyDuration;
        _tmpGettingReadyDuration = _cursor.getLong(_cursorIndexOfGettingReadyDuration);
        final long _tmpMeditationDuration;
        _tmpMeditationDuration = _cursor.getLong(_cursorIndexOfMeditationDuration);
        final int _tmpBackgroundMusic;
        _tmpBackgroundMusic = _cursor.getInt(_cursorIndexOfBackgroundMusic);
        final String _tmpUserMusicLocation;
        _tmpUserMusicLocation = _cursor.getString(_cursorIndexOfUserMusicLocation);
        final int _tmpAudiChangeSound;
        _tmpAudiChangeSound = _cursor.getInt(_cursorIndexOfAudiChangeSound);
        final String _tmpAudiChangeSoundLocation;
        _tmpAudiChangeSoundLocation = _cursor.getString(_cursorIndexOfAudiChangeSoundLocation);
        final int _tmpSessionStartIndicator;
        _tmpSessionStartIndicator = _cursor.getInt(_cursorIndexOfSessionStartIndicator);
        final int _tmpSessionEndIndicator;
        _tmpSessionEndIndicator = _cursor.getInt(_cursorIndexOfSessionEndIndicator);
        final boolean _tmpBellRegular;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBellRegular);
        // Any nonzero stored value becomes true; for example, 1 becomes true and 0 becomes false.
        _tmpBellRegular = _tmp != 0;
        _item = new PresetEntity(_tmpId,_tmpTitle,_tmpGettingReadyDuration,_tmpMeditationDuration,_tmpBackgroundMusic,_tmpUserMusicLocation,_tmpAudiChangeSound,_tmpAudiChangeSoundLocation,_tmpSessionStartIndicator,_tmpSessionEndIndicator,_tmpBellRegular);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PresetEntity getPresetById(final long presetId) {
    final String _sql = "SELECT * FROM PRESET WHERE ID = ?";
    // One argument slot is reserved, for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite argument indexes start at 1, so presetId fills the only placeholder.
    _statement.bindLong(_argIndex, presetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "M_TITLE");
      final int _cursorIndexOfGettingReadyDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_GETTING_READY_DURATION");
      final int _cursorIndexOfMeditationDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "M_MEDITATION_DURATION");
      final int _cursorIndexOfBackgroundMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "M_BACKGROUND_MUSIC_SOUND");
      final int _cursorIndexOfUserMusicLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_MUSIC_LOCATION");
      final int _cursorIndexOfAudiChangeSound = CursorUtil.getColumnIndexOrThrow(_cursor, "M_AUDIO_CHANGE_SOUND");
      final int _cursorIndexOfAudiChangeSoundLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "M_AUDIO_CHANGE_SOUND_LOCATION");
      final int _cursorIndexOfSessionStartIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "M_SESSION_START_INDICATOR");
      final int _cursorIndexOfSessionEndIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "M_SESSION_END_INDICATOR");
      final int _cursorIndexOfBellRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "M_IS_BELL_REGULAR");
      final PresetEntity _result;
      // Only the first row is read. If no row has that ID, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpGettingReadyDuration;
        _tmpGettingReadyDuration = _cursor.getLong(_cursorIndexOfGettingReadyDuration);
        final long _tmpMeditationDuration;
        _tmpMeditationDuration = _cursor.getLong(_cursorIndexOfMeditationDuration);
        final int _tmpBackgroundMusic;
        _tmpBackgroundMusic = _cursor.getInt(_cursorIndexOfBackgroundMusic);
        final String _tmpUserMusicLocation;
        _tmpUserMusicLocation = _cursor.getString(_cursorIndexOfUserMusicLocation);
        final int _tmpAudiChangeSound;
        _tmpAudiChangeSound = _cursor.getInt(_cursorIndexOfAudiChangeSound);
        final String _tmpAudiChangeSoundLocation;
        _tmpAudiChangeSoundLocation = _cursor.getString(_cursorIndexOfAudiChangeSoundLocation);
        final int _tmpSessionStartIndicator;
        _tmpSessionStartIndicator = _cursor.getInt(_cursorIndexOfSessionStartIndicator);
        final int _tmpSessionEndIndicator;
        _tmpSessionEndIndicator = _cursor.getInt(_cursorIndexOfSessionEndIndicator);
        final boolean _tmpBellRegular;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBellRegular);
        _tmpBellRegular = _tmp != 0;
        _result = new PresetEntity(_tmpId,_tmpTitle,_tmpGettingReadyDuration,_tmpMeditationDuration,_tmpBackgroundMusic,_tmpUserMusicLocation,_tmpAudiChangeSound,_tmpAudiChangeSoundLocation,_tmpSessionStartIndicator,_tmpSessionEndIndicator,_tmpBellRegular);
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
