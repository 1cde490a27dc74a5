/*
 * Immutable snapshot of a timer (ended flag, time, phase, paused flag) that can travel through
 * Android Parcels. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.os.Parcel
import android.os.Parcelable

data class TimerState(
    val hasEnded: Boolean,
    val time: Long,
    val timerType: TimerType,
    val isPaused: Boolean
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readParcelable(TimerType::class.java.classLoader) ?: TimerType.PREPARATION,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hasEnded) 1 else 0)
        parcel.writeLong(time)
        parcel.writeParcelable(timerType, flags)
        parcel.writeByte(if (isPaused) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerState> {
        override fun createFromParcel(parcel: Parcel): TimerState {
            return TimerState(parcel)
        }

        override fun newArray(size: Int): Array<TimerState?> {
            return arrayOfNulls(size)
        }
    }
}
