/*
 * Domain model of one bell, with its sound, interval, owning preset and optional row id, made
 * Parcelable; writeToParcel and CREATOR must keep the same field order.
 */
package com.beldelix.meditationtimer.utils.bells.data.domain.entity

import android.os.Parcel
import android.os.Parcelable

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds

data class Bell(
        var id: Long? = null,
        var bellSounds: SoundsIds.BellSounds,
        var interval: Long,
        val presetId: Long
) : Parcelable {

    companion object {

        const val UNKNOWN_PRESET_ID = -1L

        @JvmField
        val CREATOR: Parcelable.Creator<Bell> = object : Parcelable.Creator<Bell> {
            override fun createFromParcel(parcel: Parcel) = Bell(
                    id = if (parcel.readInt() != 0) parcel.readLong() else null,
                    bellSounds = SoundsIds.BellSounds.valueOf(parcel.readString()),
                    interval = parcel.readLong(),
                    presetId = parcel.readLong()
            )

            override fun newArray(size: Int): Array<Bell?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag comes before the id, so a null id writes only 0 and the reader skips
        // readLong and goes straight to the sound name.
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // The sound is written by name and looked up with valueOf when read back.
        parcel.writeString(bellSounds.name)
        parcel.writeLong(interval)
        parcel.writeLong(presetId)
    }

    override fun describeContents() = 0
}
