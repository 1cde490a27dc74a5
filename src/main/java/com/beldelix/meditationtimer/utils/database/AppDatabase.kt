/*
 * Room database for the app, exposing one DAO each for presets, history records, bells, streak
 * dates and billing, with the schema migrations from version 2 up to 10 in its companion object.
 * Each migration advances exactly one version, so upgrading an older install needs every later
 * step in order, and later steps read columns that earlier ones created. PRESET is rebuilt twice
 * (8→9 and 9→10) by renaming it to PRESET_old, creating the new layout, copying rows with their
 * IDs and dropping the old table. The 9→10 step also moves each preset's interval bell into a new
 * BELL table keyed by preset ID.
 */
package com.beldelix.meditationtimer.utils.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.dao.PresetDao
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.database.dao.BellDao
import com.beldelix.meditationtimer.utils.billing.data.database.dao.BillingDao
import com.beldelix.meditationtimer.utils.history.data.database.dao.HistoryRecordDao
import com.beldelix.meditationtimer.utils.streak.data.database.dao.StreakDateDao

abstract class AppDatabase : RoomDatabase() {
    abstract val presetDao: PresetDao

    abstract val historyRecordDao: HistoryRecordDao

    abstract val bellDao: BellDao

    abstract val streakDateDao: StreakDateDao

    abstract val billingDao: BillingDao

    companion object {
        const val DB_NAME = "meditation_database.db"

        /**
         * Adds the two record queue tables and three PRESET columns; existing preset rows get 0 in
         * each new column.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(CREATE_RECORDS_TO_DELETE_TABLE_QUERY)
                database.execSQL(CREATE_RECORDS_TO_INSERT_TABLE_QUERY)
                database.execSQL(
                    "ALTER TABLE PRESET ADD COLUMN M_BELL_SOUND INTEGER DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE PRESET ADD COLUMN M_BACKGROUND_MUSIC_SOUND INTEGER DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE PRESET ADD COLUMN M_RING_BELL_AFTER_MEDITATION_STARTS INTEGER DEFAULT 0"
                )
            }
        }

        /**
         * SQLite rejects ADD COLUMN for a column that already exists, so each column is added only
         * when absent; a version 3 database that already has all three is left untouched.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addPresetColumnIfMissing(database, "M_BELL_SOUND")
                addPresetColumnIfMissing(database, "M_BACKGROUND_MUSIC_SOUND")
                addPresetColumnIfMissing(database, "M_RING_BELL_AFTER_MEDITATION_STARTS")
            }
        }

        private fun addPresetColumnIfMissing(database: SupportSQLiteDatabase, column: String) {
            database.query("PRAGMA table_info(PRESET)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    // The early return leaves the whole function, skipping the ALTER; the cursor
                    // is still closed because use closes it when the block exits by any path.
                    if (cursor.getString(nameIndex) == column) return
                }
            }
            database.execSQL("ALTER TABLE PRESET ADD COLUMN $column INTEGER DEFAULT 0")
        }

        /**
         * Empty migration: the schema is unchanged, but the 4→5 step still needs a registered
         * migration.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //No migration needed.
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //No migration needed.
            }
        }

        /**
         * Adds streak storage and two history columns; existing history rows get -1 for
         * M_EVALUATION and NULL for M_NOTE.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // timeStamp is the primary key, so one timestamp can appear only once.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `StreakDate` (`timeStamp` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))"
                )
                database.execSQL(
                    "ALTER TABLE HISTORY_RECORD ADD COLUMN M_EVALUATION INTEGER DEFAULT -1"
                )
                database.execSQL(
                    "ALTER TABLE HISTORY_RECORD ADD COLUMN M_NOTE TEXT"
                )
            }
        }

        /**
         * Creates the billing tables and clears background sound for presets that have no music
         * file.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Donations are keyed by sku and purchases by id, so a repeated key conflicts
                // instead of adding a row.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDonation` (" +
                        "`sku` TEXT NOT NULL, " +
                        "`price` TEXT NOT NULL," +
                        "`title` TEXT NOT NULL, " +
                        "PRIMARY KEY(`sku`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `DatabasePurchase` (" +
                        "`id` TEXT NOT NULL, " +
                        "`sku` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`))")
                // Presets whose M_MUSIC_LOCATION is NULL or empty get the OFF background sound;
                // the quoted value is stored as an integer through the column's INTEGER affinity.
                database.execSQL("UPDATE PRESET SET M_BACKGROUND_MUSIC_SOUND = '${SoundsIds.BackgroundSounds.OFF.value}' " +
                        "WHERE M_MUSIC_LOCATION IS NULL OR M_MUSIC_LOCATION == ''"
                )
            }
        }

        /**
         * Rebuilds PRESET to drop M_RING_BELL_AFTER_MEDITATION_STARTS, make columns NOT NULL with
         * defaults, and derive the new M_SESSION_START_INDICATOR.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes any PRESET_old left behind, because the rename on the next line fails if
                // that name is taken.
                database.execSQL("DROP TABLE IF EXISTS PRESET_old")
                database.execSQL("ALTER TABLE PRESET RENAME TO PRESET_old")
                database.execSQL(
                    """CREATE TABLE PRESET (
                                        ID INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT NULL,
                                        M_BELL_RING_INTERVAL INTEGER NOT NULL DEFAULT 0,
                                        M_GETTING_READY_DURATION INTEGER NOT NULL DEFAULT 0,
                                        M_MEDITATION_DURATION INTEGER NOT NULL DEFAULT 0,
                                        M_MUSIC_LOCATION TEXT,
                                        M_SAVE_SESSION INTEGER NOT NULL DEFAULT 0,
                                        M_SESSION_END_INDICATOR INTEGER NOT NULL DEFAULT 0,
                                        M_TITLE TEXT NOT NULL DEFAULT '',
                                        M_USE_BACKGROUND_MUSIC INTEGER NOT NULL DEFAULT 0,
                                        M_BELL_SOUND INTEGER NOT NULL DEFAULT 0,
                                        M_BACKGROUND_MUSIC_SOUND INTEGER NOT NULL DEFAULT 0,
                                        M_SESSION_START_INDICATOR INTEGER NOT NULL DEFAULT 0
                                    )"""
                )
                // IDs are copied unchanged so anything referring to a preset by ID keeps working.
                // The start indicator is the bell sound plus one when the old flag is set,
                // otherwise 0: bell 2 with the flag set gives 3, and bell 0 with the flag set
                // gives 1, so a set flag never collapses into the unset result 0.
                database.execSQL(
                    """
                    INSERT INTO PRESET (
                            ID,
                            M_BELL_RING_INTERVAL,
                            M_GETTING_READY_DURATION,
                            M_MEDITATION_DURATION,
                            M_MUSIC_LOCATION,
                            M_SAVE_SESSION,
                            M_SESSION_END_INDICATOR,
                            M_TITLE,
                            M_USE_BACKGROUND_MUSIC,
                            M_BELL_SOUND,
                            M_BACKGROUND_MUSIC_SOUND,
                            M_SESSION_START_INDICATOR
                    ) 
                    SELECT 
                            ID,
                            M_BELL_RING_INTERVAL,
                            M_GETTING_READY_DURATION,
                            M_MEDITATION_DURATION,
                            M_MUSIC_LOCATION,
                            M_SAVE_SESSION,
                            M_SESSION_END_INDICATOR,
                            M_TITLE,
                            M_USE_BACKGROUND_MUSIC,
                            M_BELL_SOUND,
                            M_BACKGROUND_MUSIC_SOUND,
                            CASE WHEN M_RING_BELL_AFTER_MEDITATION_STARTS THEN 
                                M_BELL_SOUND + 1
                            ELSE 
                                0 
                            END as M_SESSION_START_INDICATOR 
                            FROM PRESET_old
                    """.trimIndent()
                )
                database.execSQL("DROP TABLE IF EXISTS PRESET_old")
            }
        }

        /**
         * Rebuilds PRESET into the version 10 layout and moves interval bells into the new BELL
         * table, which must be filled from PRESET_old before that table is dropped.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS PRESET_old")
                database.execSQL("ALTER TABLE PRESET RENAME TO PRESET_old")
                // Columns left out of the copy below take these defaults:
                // M_AUDIO_CHANGE_SOUND_LOCATION becomes '' and M_IS_BELL_REGULAR becomes 1.
                database.execSQL(
                    """CREATE TABLE PRESET (
                                        ID INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT NULL,
                                        M_TITLE TEXT NOT NULL DEFAULT '',
                                        M_GETTING_READY_DURATION INTEGER NOT NULL DEFAULT 0,
                                        M_MEDITATION_DURATION INTEGER NOT NULL DEFAULT 0,
                                        M_AUDIO_CHANGE_SOUND INTEGER NOT NULL DEFAULT 1,
                                        M_AUDIO_CHANGE_SOUND_LOCATION TEXT NOT NULL DEFAULT '',
                                        M_BACKGROUND_MUSIC_SOUND INTEGER NOT NULL DEFAULT 1,
                                        M_MUSIC_LOCATION TEXT NOT NULL DEFAULT '',
                                        M_SESSION_END_INDICATOR INTEGER NOT NULL DEFAULT 1,
                                        M_SESSION_START_INDICATOR INTEGER NOT NULL DEFAULT 0,
                                        M_IS_BELL_REGULAR INTEGER NOT NULL DEFAULT 1
                                    )"""
                )
                database.execSQL(
                    """CREATE TABLE BELL (
                                        ID INTEGER PRIMARY KEY AUTOINCREMENT,
                                        PRESET_ID INTEGER NOT NULL DEFAULT 0,
                                        BELL_ID INTEGER NOT NULL DEFAULT 0,
                                        INTERVAL INTEGER NOT NULL DEFAULT 0
                                    )"""
                )
                // Each old preset with a positive interval becomes one BELL row. For example,
                // preset 5 with bell 2 and interval 300000 becomes (auto ID, 5, 2, 300000), while
                // a preset with interval 0 gets no row. trimMargin finds no '|' prefix here, so it
                // only removes the blank first and last lines.
                database.execSQL(
                    """
                    INSERT INTO BELL (
                            PRESET_ID,
                            BELL_ID,
                            INTERVAL
                    ) 
                    SELECT 
                            ID,
                            M_BELL_SOUND,
                            M_BELL_RING_INTERVAL
                            FROM PRESET_old
                            WHERE M_BELL_RING_INTERVAL > 0
                    """.trimMargin()
                )
                // IDs are copied unchanged so BELL.PRESET_ID values written above still match
                // their presets.
                database.execSQL(
                    """
                    INSERT INTO PRESET (
                            ID,
                            M_TITLE,
                            M_GETTING_READY_DURATION,
                            M_MEDITATION_DURATION,
                            M_SESSION_START_INDICATOR,
                            M_SESSION_END_INDICATOR,
                            M_BACKGROUND_MUSIC_SOUND,
                            M_MUSIC_LOCATION,
                            M_AUDIO_CHANGE_SOUND
                    ) 
                    SELECT 
                            ID,
                            M_TITLE,
                            M_GETTING_READY_DURATION,
                            CASE WHEN M_MEDITATION_DURATION == '59940000' 
                                THEN '2147483647' 
                                ELSE M_MEDITATION_DURATION END,
                            M_SESSION_START_INDICATOR,
                            M_SESSION_END_INDICATOR,
                            M_BACKGROUND_MUSIC_SOUND,
                            CASE WHEN M_MUSIC_LOCATION IS NULL 
                                THEN '' 
                                ELSE M_MUSIC_LOCATION END,
                            CASE WHEN M_SESSION_END_INDICATOR = "${SoundsIds.EndIndicator.AUDIO_CHANGE.value}"
                            AND M_BACKGROUND_MUSIC_SOUND = "${SoundsIds.BackgroundSounds.OFF.value}" 
                                THEN "${SoundsIds.BackgroundSounds.INNER_PEACE.value}"
                                ELSE "${SoundsIds.BackgroundSounds.OFF.value}" END 
                            FROM PRESET_old
                    """.trimMargin()
                )
                database.execSQL("DROP TABLE IF EXISTS PRESET_old")
            }
        }

        /**
         * Both queue tables have the same schema and differ only in name; date, duration and title
         * are nullable.
         */
        private const val CREATE_RECORDS_TO_DELETE_TABLE_QUERY = "CREATE TABLE RECORDS_TO_DELETE ( " +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "M_DATE INTEGER, " +
                "M_DURATION INTEGER, " +
                "M_TITLE TEXT " +
                ")"

        private const val CREATE_RECORDS_TO_INSERT_TABLE_QUERY = "CREATE TABLE RECORDS_TO_INSERT ( " +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "M_DATE INTEGER, " +
                "M_DURATION INTEGER, " +
                "M_TITLE TEXT " +
                ")"
    }
}
