/*
 * Holds one meditation session's settings as a mutable data class and turns it into an Android
 * Parcel and back. writeToParcel writes the fields in a fixed order, putting a 0/1 flag before the
 * optional id and storing each enum as its constant name. CREATOR reads them back in that same
 * order, so the two must always change together. Derived checks report whether background music or
 * a phone file is in use and whether the duration is the unlimited marker.
 */
package com.beldelix.meditationtimer.utils.preset.data.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds

data class Preset(
    var id: Long? = null,
    var title: String = "",
    var gettingReadyDuration: Long = 0,
    var isBellRegular: Boolean = true,
    var meditationDuration: Long = DEFAULT_MEDITATION_DURATION, //1hr in ms
    var sessionEndIndicator: SoundsIds.EndIndicator = SoundsIds.EndIndicator.OFF,
    var sessionStartIndicator: SoundsIds.StartIndicator = SoundsIds.StartIndicator.OFF,
    var backgroundMusicTrack: SoundsIds.BackgroundSounds = SoundsIds.BackgroundSounds.OFF,
    var backgroundMusicLocation: String = "",
    var audioChange: SoundsIds.BackgroundSounds = SoundsIds.BackgroundSounds.OFF,
    var audioChangeLocation: String = ""
) : Parcelable {

    companion object {
        private const val DEFAULT_MEDITATION_DURATION = 3600000L
        /**
         * Equal to Int.MAX_VALUE held as a Long; isUnlimited matches only this exact value.
         */
        const val UNLIMITED_DURATION = 2147483647L
        private const val MILLISECONDS_IN_MIN = 60000L

        @JvmField
        val CREATOR: Parcelable.Creator<Preset> = object : Parcelable.Creator<Preset> {
            override fun createFromParcel(parcel: Parcel): Preset {
                // Reads in the same order as writeToParcel. enumValueOf throws if a stored name
                // matches no constant, and each !! throws if a string came back null.
                return Preset(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    enumValueOf<SoundsIds.EndIndicator>(parcel.readString()!!),
                    enumValueOf<SoundsIds.StartIndicator>(parcel.readString()!!),
                    enumValueOf<SoundsIds.BackgroundSounds>(parcel.readString()!!),
                    parcel.readString()!!,
                    enumValueOf<SoundsIds.BackgroundSounds>(parcel.readString()!!),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Preset?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True for any track other than OFF, including CHOOSE_FROM_PHONE with a blank location.
     */
    val useBackgroundMusic: Boolean
        get() = backgroundMusicTrack != SoundsIds.BackgroundSounds.OFF

    fun isUnlimited() = meditationDuration == UNLIMITED_DURATION

    /**
     * Needs both the phone option and a non-blank path; for example, CHOOSE_FROM_PHONE with
     * location "  " gives false.
     */
    fun isCustomMusicSet() =
        backgroundMusicTrack == SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE && backgroundMusicLocation.isNotBlank()

    fun isAudioChangeCustomMusicSet() =
        audioChange == SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE && audioChangeLocation.isNotBlank()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A 1 means a Long follows and a 0 means the id is null, which lets the reader know
            // whether to call readLong.
            if (id != null) {
                writeInt(1)
                writeLong(id!!)
            } else {
                writeInt(0)
            }
            writeString(title)
            writeLong(gettingReadyDuration)
            writeInt(if (isBellRegular) 1 else 0)
            writeLong(meditationDuration)
            writeString(sessionEndIndicator.name)
            writeString(sessionStartIndicator.name)
            writeString(backgroundMusicTrack.name)
            writeString(backgroundMusicLocation)
            writeString(audioChange.name)
            writeString(audioChangeLocation)
        }
    }
}
