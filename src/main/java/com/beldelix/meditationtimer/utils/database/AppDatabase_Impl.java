/*
 * Room database for the app's five tables: history records, presets, bells, streak dates and
 * donations. It hands out one DAO object per accessor. createOpenHelper installs a RoomOpenHelper
 * delegate for schema version 10 that creates, drops, validates and opens the schema, and then
 * builds the real helper from the configured SQLite factory. onOpen stores the live connection and
 * starts the invalidation tracker, whose table list must name the same tables that createAllTables
 * creates. clearAllTables and the lazily built DAOs all work on this one database instance.
 */
package com.beldelix.meditationtimer.utils.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.dao.PresetDao;
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.dao.PresetDao_Impl;
import com.beldelix.meditationtimer.utils.bells.data.database.dao.BellDao;
import com.beldelix.meditationtimer.utils.bells.data.database.dao.BellDao_Impl;
import com.beldelix.meditationtimer.utils.billing.data.database.dao.BillingDao;
import com.beldelix.meditationtimer.utils.billing.data.database.dao.BillingDao_Impl;
import com.beldelix.meditationtimer.utils.history.data.database.dao.HistoryRecordDao;
import com.beldelix.meditationtimer.utils.history.data.database.dao.HistoryRecordDao_Impl;
import com.beldelix.meditationtimer.utils.streak.data.database.dao.StreakDateDao;
import com.beldelix.meditationtimer.utils.streak.data.database.dao.StreakDateDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These fields are volatile so that a thread which reads a non-null value outside the lock
     * also sees a fully built DAO; the getters below fill them in on first use.
     */
    private volatile BellDao _bellDao;
    private volatile BillingDao _billingDao;
    private volatile HistoryRecordDao _historyRecordDao;
    private volatile PresetDao _presetDao;
    private volatile StreakDateDao _streakDateDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares version 10 with the version stored in the file to decide whether
        // to create, migrate or simply open. It checks the two trailing strings against the hash
        // stored in room_master_table.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every statement uses IF NOT EXISTS, so a table that already exists is left as it
                // is instead of causing an error. The column types, NOT NULL flags and defaults
                // written here must match what onValidateSchema expects.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HISTORY_RECORD` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `M_TITLE` TEXT, `M_DATE` INTEGER, `M_DURATION` INTEGER, `M_NOTE` TEXT, `M_EVALUATION` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PRESET` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `M_TITLE` TEXT NOT NULL DEFAULT '', `M_GETTING_READY_DURATION` INTEGER NOT NULL DEFAULT 0, `M_MEDITATION_DURATION` INTEGER NOT NULL DEFAULT 0, `M_BACKGROUND_MUSIC_SOUND` INTEGER NOT NULL DEFAULT 1, `M_MUSIC_LOCATION` TEXT NOT NULL DEFAULT '', `M_AUDIO_CHANGE_SOUND` INTEGER NOT NULL DEFAULT 1, `M_AUDIO_CHANGE_SOUND_LOCATION` TEXT NOT NULL DEFAULT '', `M_SESSION_START_INDICATOR` INTEGER NOT NULL DEFAULT 0, `M_SESSION_END_INDICATOR` INTEGER NOT NULL DEFAULT 1, `M_IS_BELL_REGULAR` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BELL` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `PRESET_ID` INTEGER NOT NULL, `BELL_ID` INTEGER NOT NULL, `INTERVAL` INTEGER NOT NULL)");
                // timeStamp is itself the primary key, so inserting the same timestamp twice
                // conflicts instead of adding a second row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StreakDate` (`timeStamp` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
                // sku is the primary key, so each sku can appear in at most one donation row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDonation` (`sku` TEXT NOT NULL, `price` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps room_master_table at a single row. That row stores the
                // hash that RoomOpenHelper reads back on later opens to detect a schema that does
                // not match this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f8a54416b1c0807ce08c45bfecb14c5')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the five entity tables but keeps room_master_table. RoomOpenHelper calls
                // this during a destructive migration and then runs createAllTables again.
                _db.execSQL("DROP TABLE IF EXISTS `HISTORY_RECORD`");
                _db.execSQL("DROP TABLE IF EXISTS `PRESET`");
                _db.execSQL("DROP TABLE IF EXISTS `BELL`");
                _db.execSQL("DROP TABLE IF EXISTS `StreakDate`");
                _db.execSQL("DROP TABLE IF EXISTS `DatabaseDonation`");
                // The null check skips notification when no callback list is set; otherwise each
                // callback hears of the destructive migration in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only for a newly created file, after createAllTables, and gives each
                // registered callback its onCreate in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker is initialised before any
                // user callback runs, so callbacks see a database that is already wired up.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers before migrations change tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked the same way. The expected TableInfo is built from the
                // entity's columns and compared with TableInfo.read on the live file. The first
                // mismatch returns a failed result whose message shows both versions, and
                // RoomOpenHelper turns that failure into an exception.
                HashMap<String, TableInfo.Column> _columnsHISTORY_RECORD = new HashMap<>(6);
                // TableInfo.Column takes the name, SQL type, not-null flag, primary-key position
                // (1 for the key, 0 otherwise) and a default expression. ID is not marked not-null
                // because its CREATE clause has no NOT NULL.
                _columnsHISTORY_RECORD.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, 1));
                _columnsHISTORY_RECORD.put("M_TITLE", new TableInfo.Column("M_TITLE", "TEXT", false, 0, null, 1));
                _columnsHISTORY_RECORD.put("M_DATE", new TableInfo.Column("M_DATE", "INTEGER", false, 0, null, 1));
                _columnsHISTORY_RECORD.put("M_DURATION", new TableInfo.Column("M_DURATION", "INTEGER", false, 0, null, 1));
                _columnsHISTORY_RECORD.put("M_NOTE", new TableInfo.Column("M_NOTE", "TEXT", false, 0, null, 1));
                _columnsHISTORY_RECORD.put("M_EVALUATION", new TableInfo.Column("M_EVALUATION", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysHISTORY_RECORD = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHISTORY_RECORD = new HashSet<>(0);
                TableInfo _infoHISTORY_RECORD = new TableInfo("HISTORY_RECORD", _columnsHISTORY_RECORD, _foreignKeysHISTORY_RECORD, _indicesHISTORY_RECORD);
                TableInfo _existingHISTORY_RECORD = TableInfo.read(_db, "HISTORY_RECORD");
                // TableInfo.equals compares columns, foreign keys and indices, so a missing or
                // extra column or a changed type makes validation fail.
                if (!_infoHISTORY_RECORD.equals(_existingHISTORY_RECORD)) {
                    return new RoomOpenHelper.ValidationResult(false, "HISTORY_RECORD(com.beldelix.meditationtimer.utils.history.data.database.entity.DatabaseHistoryRecord).\n Expected:\n" + _infoHISTORY_RECORD + "\n Found:\n" + _existingHISTORY_RECORD);
                }
                HashMap<String, TableInfo.Column> _columnsPRESET = new HashMap<>(11);
                _columnsPRESET.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, 1));
                // Defaults are stored as SQL text, so an empty-string default is written as two
                // single quotes to match DEFAULT '' in createAllTables. A change must be made in
                // both places.
                _columnsPRESET.put("M_TITLE", new TableInfo.Column("M_TITLE", "TEXT", true, 0, "''", 1));
                _columnsPRESET.put("M_GETTING_READY_DURATION", new TableInfo.Column("M_GETTING_READY_DURATION", "INTEGER", true, 0, "0", 1));
                _columnsPRESET.put("M_MEDITATION_DURATION", new TableInfo.Column("M_MEDITATION_DURATION", "INTEGER", true, 0, "0", 1));
                _columnsPRESET.put("M_BACKGROUND_MUSIC_SOUND", new TableInfo.Column("M_BACKGROUND_MUSIC_SOUND", "INTEGER", true, 0, "1", 1));
                _columnsPRESET.put("M_MUSIC_LOCATION", new TableInfo.Column("M_MUSIC_LOCATION", "TEXT", true, 0, "''", 1));
                _columnsPRESET.put("M_AUDIO_CHANGE_SOUND", new TableInfo.Column("M_AUDIO_CHANGE_SOUND", "INTEGER", true, 0, "1", 1));
                _columnsPRESET.put("M_AUDIO_CHANGE_SOUND_LOCATION", new TableInfo.Column("M_AUDIO_CHANGE_SOUND_LOCATION", "TEXT", true, 0, "''", 1));
                _columnsPRESET.put("M_SESSION_START_INDICATOR", new TableInfo.Column("M_SESSION_START_INDICATOR", "INTEGER", true, 0, "0", 1));
                _columnsPRESET.put("M_SESSION_END_INDICATOR", new TableInfo.Column("M_SESSION_END_INDICATOR", "INTEGER", true, 0, "1", 1));
                // M_IS_BELL_REGULAR is NOT NULL with no default, so unlike the other PRESET
                // columns, every insert must supply it.
                _columnsPRESET.put("M_IS_BELL_REGULAR", new TableInfo.Column("M_IS_BELL_REGULAR", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPRESET = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPRESET = new HashSet<>(0);
                TableInfo _infoPRESET = new TableInfo("PRESET", _columnsPRESET, _foreignKeysPRESET, _indicesPRESET);
                TableInfo _existingPRESET = TableInfo.read(_db, "PRESET");
                if (!_infoPRESET.equals(_existingPRESET)) {
                    return new RoomOpenHelper.ValidationResult(false, "PRESET(com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.PresetEntity).\n Expected:\n" + _infoPRESET + "\n Found:\n" + _existingPRESET);
                }
                HashMap<String, TableInfo.Column> _columnsBELL = new HashMap<>(4);
                // PRESET_ID is a plain integer and the foreign-key set is empty, so the schema
                // itself does not link bell rows to preset rows.
                _columnsBELL.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, 1));
                _columnsBELL.put("PRESET_ID", new TableInfo.Column("PRESET_ID", "INTEGER", true, 0, null, 1));
                _columnsBELL.put("BELL_ID", new TableInfo.Column("BELL_ID", "INTEGER", true, 0, null, 1));
                _columnsBELL.put("INTERVAL", new TableInfo.Column("INTERVAL", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysBELL = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesBELL = new HashSet<>(0);
                TableInfo _infoBELL = new TableInfo("BELL", _columnsBELL, _foreignKeysBELL, _indicesBELL);
                TableInfo _existingBELL = TableInfo.read(_db, "BELL");
                if (!_infoBELL.equals(_existingBELL)) {
                    return new RoomOpenHelper.ValidationResult(false, "BELL(com.beldelix.meditationtimer.utils.bells.data.database.entity.DatabaseBell).\n Expected:\n" + _infoBELL + "\n Found:\n" + _existingBELL);
                }
                HashMap<String, TableInfo.Column> _columnsStreakDate = new HashMap<>(1);
                // timeStamp is both not-null and at primary-key position 1, matching PRIMARY
                // KEY(`timeStamp`) in createAllTables.
                _columnsStreakDate.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStreakDate = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStreakDate = new HashSet<>(0);
                TableInfo _infoStreakDate = new TableInfo("StreakDate", _columnsStreakDate, _foreignKeysStreakDate, _indicesStreakDate);
                TableInfo _existingStreakDate = TableInfo.read(_db, "StreakDate");
                if (!_infoStreakDate.equals(_existingStreakDate)) {
                    return new RoomOpenHelper.ValidationResult(false, "StreakDate(com.beldelix.meditationtimer.utils.streak.data.database.entity.StreakDate).\n Expected:\n" + _infoStreakDate + "\n Found:\n" + _existingStreakDate);
                }
                HashMap<String, TableInfo.Column> _columnsDatabaseDonation = new HashMap<>(3);
                _columnsDatabaseDonation.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsDatabaseDonation.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                _columnsDatabaseDonation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseDonation = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDatabaseDonation = new HashSet<>(0);
                TableInfo _infoDatabaseDonation = new TableInfo("DatabaseDonation", _columnsDatabaseDonation, _foreignKeysDatabaseDonation, _indicesDatabaseDonation);
                TableInfo _existingDatabaseDonation = TableInfo.read(_db, "DatabaseDonation");
                if (!_infoDatabaseDonation.equals(_existingDatabaseDonation)) {
                    return new RoomOpenHelper.ValidationResult(false, "DatabaseDonation(com.beldelix.meditationtimer.ui.donation.utils.data.database.enitity.DatabaseDonation).\n Expected:\n" + _infoDatabaseDonation + "\n Found:\n" + _existingDatabaseDonation);
                }
                // Reached only when all five tables match, which lets the open go ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0f8a54416b1c0807ce08c45bfecb14c5", "5fd89cb9908589d6c5d4c734c58448ce");
        // The RoomOpenHelper is set as the SQLite callback, so the helper made by the configured
        // factory sends its create, upgrade and open events to the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Lists all five tables so that writes to any of them can notify observers. The
        // shadow-table and view maps are empty because no FTS tables or views are declared.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HISTORY_RECORD", "PRESET", "BELL", "StreakDate", "DatabaseDonation");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread unless main-thread queries were allowed on
        // the builder, because emptying every table and vacuuming can take a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HISTORY_RECORD`");
            _db.execSQL("DELETE FROM `PRESET`");
            _db.execSQL("DELETE FROM `BELL`");
            _db.execSQL("DELETE FROM `StreakDate`");
            _db.execSQL("DELETE FROM `DatabaseDonation`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction. The FULL WAL checkpoint then writes
            // logged pages back into the main database file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, for example when clearAllTables is called inside a caller's
            // transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.beldelix.meditationtimer.utils.database.AppDatabase
    public PresetDao getPresetDao() {
        PresetDao presetDao;
        // Once the DAO exists, this path reads the volatile field without taking the lock.
        if (this._presetDao != null) {
            return this._presetDao;
        }
        // The second null check under the lock stops two threads that both saw null from each
        // building a PresetDao_Impl, so only one instance is ever stored.
        synchronized (this) {
            if (this._presetDao == null) {
                this._presetDao = new PresetDao_Impl(this);
            }
            presetDao = this._presetDao;
        }
        return presetDao;
    }

    @Override // com.beldelix.meditationtimer.utils.database.AppDatabase
    public BellDao getBellDao() {
        BellDao bellDao;
        // Uses the same double-checked locking as getPresetDao, so at most one BellDao_Impl is
        // stored for this database.
        if (this._bellDao != null) {
            return this._bellDao;
        }
        synchronized (this) {
            if (this._bellDao == null) {
                this._bellDao = new BellDao_Impl(this);
            }
            bellDao = this._bellDao;
        }
        return bellDao;
    }

    @Override // com.beldelix.meditationtimer.utils.database.AppDatabase
    public HistoryRecordDao getHistoryRecordDao() {
        HistoryRecordDao historyRecordDao;
        // Uses the same double-checked locking pattern, so at most one HistoryRecordDao_Impl is
        // stored.
        if (this._historyRecordDao != null) {
            return this._historyRecordDao;
        }
        synchronized (this) {
            if (this._historyRecordDao == null) {
                this._historyRecordDao = new HistoryRecordDao_Impl(this);
            }
            historyRecordDao = this._historyRecordDao;
        }
        return historyRecordDao;
    }

    @Override // com.beldelix.meditationtimer.utils.database.AppDatabase
    public StreakDateDao getStreakDateDao() {
        StreakDateDao streakDateDao;
        // Uses the same double-checked locking pattern, so at most one StreakDateDao_Impl is
        // stored.
        if (this._streakDateDao != null) {
            return this._streakDateDao;
        }
        synchronized (this) {
            if (this._streakDateDao == null) {
                this._streakDateDao = new StreakDateDao_Impl(this);
            }
            streakDateDao = this._streakDateDao;
        }
        return streakDateDao;
    }

    @Override // com.beldelix.meditationtimer.utils.database.AppDatabase
    public BillingDao getBillingDao() {
        BillingDao billingDao;
        // Uses the same double-checked locking pattern, so at most one BillingDao_Impl is stored
        // for this database.
        if (this._billingDao != null) {
            return this._billingDao;
        }
        synchronized (this) {
            if (this._billingDao == null) {
                this._billingDao = new BillingDao_Impl(this);
            }
            billingDao = this._billingDao;
        }
        return billingDao;
    }
}
