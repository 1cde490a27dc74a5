/*
 * Room entity for one saved meditation preset, stored as a row of the PRESET table. Column names
 * come from the companion constants, while PresetDao writes the table and ID names as literals in
 * its query strings. Sound choices are stored as plain Ints, and music locations as strings that
 * default to empty.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds

/**
 * Each sound field holds the Int value of a SoundsIds enum and defaults to that enum's OFF entry.
 * PresetMapperImpl decodes these Ints back into enums, so changing an enum's values alters how
 * already stored rows are read.
 */
@Entity(tableName = PresetEntity.TABLE_NAME)
class PresetEntity(
    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long? = null,
    @ColumnInfo(name = TITLE)
    var title: String = "",
    @ColumnInfo(name = GETTING_READY_DURATION)
    var gettingReadyDuration: Long = 0L,
    @ColumnInfo(name = DURATION)
    var meditationDuration: Long = 0L,
    @ColumnInfo(name = BACKGROUND_MUSIC_SOUND)
    var backgroundMusic: Int = SoundsIds.BackgroundSounds.OFF.value,
    @ColumnInfo(name = USER_MUSIC_LOCATION)
    var userMusicLocation: String = "",
    @ColumnInfo(name = AUDIO_CHANGE_SOUND)
    var audiChangeSound: Int = SoundsIds.BackgroundSounds.OFF.value,
    @ColumnInfo(name = AUDIO_CHANGE_SOUND_LOCATION)
    var audiChangeSoundLocation: String = "",
    @ColumnInfo(name = SESSION_START_INDICATOR)
    var sessionStartIndicator: Int = SoundsIds.StartIndicator.OFF.value,
    @ColumnInfo(name = SESSION_END_INDICATOR)
    var sessionEndIndicator: Int = SoundsIds.EndIndicator.OFF.value,
    @ColumnInfo(name = IS_BELL_REGULAR)
    var isBellRegular: Boolean = true
) {

    companion object {
        /**
         * Must match the literal PRESET in every PresetDao query string.
         */
        const val TABLE_NAME = "PRESET"
        /**
         * Must match the literal ID that PresetDao uses to filter and order rows.
         */
        const val ID = "ID"
        const val TITLE = "M_TITLE"
        const val GETTING_READY_DURATION = "M_GETTING_READY_DURATION"
        /**
         * Column for the meditationDuration property, which sits beside the separate getting-ready
         * duration.
         */
        const val DURATION = "M_MEDITATION_DURATION"
        const val BACKGROUND_MUSIC_SOUND = "M_BACKGROUND_MUSIC_SOUND"
        const val USER_MUSIC_LOCATION = "M_MUSIC_LOCATION"
        const val AUDIO_CHANGE_SOUND = "M_AUDIO_CHANGE_SOUND"
        const val AUDIO_CHANGE_SOUND_LOCATION = "M_AUDIO_CHANGE_SOUND_LOCATION"
        const val SESSION_START_INDICATOR = "M_SESSION_START_INDICATOR"
        const val SESSION_END_INDICATOR = "M_SESSION_END_INDICATOR"
        const val IS_BELL_REGULAR = "M_IS_BELL_REGULAR"
    }
}
