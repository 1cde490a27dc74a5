/*
 * Carries a phase's title, timer type, duration, start time and completion flag across Android
 * Parcel boundaries. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them, and CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.os.Parcel
import android.os.Parcelable

data class MeditationState(
    val title: String,
    val timerType: TimerType,
    val duration: Long,
    val startTime: Long,
    val hasCompleted: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(TimerType::class.java.classLoader) ?: TimerType.PREPARATION,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(timerType, flags)
        parcel.writeLong(duration)
        parcel.writeLong(startTime)
        // The Boolean is stored as a single byte of 1 or 0, and the reader treats any nonzero byte
        // as true.
        parcel.writeByte(if (hasCompleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeditationState> {
        override fun createFromParcel(parcel: Parcel): MeditationState {
            return MeditationState(parcel)
        }

        override fun newArray(size: Int): Array<MeditationState?> {
            return arrayOfNulls(size)
        }
    }
}
