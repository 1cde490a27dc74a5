/*
 * Parcelable record of a timer run that pairs its TimerState with type, title, end flag, duration
 * and start. Fields are written and read back in one fixed order, and the parcel constructor
 * substitutes defaults when the state, type or title is missing.
 */
package com.beldelix.meditationtimer.ui.meditation.service.history

import android.os.Parcel
import android.os.Parcelable

import com.beldelix.meditationtimer.ui.meditation.service.TimerState
import com.beldelix.meditationtimer.ui.meditation.service.TimerType

data class TimerHistory(
    val timerState: TimerState,
    val timerType: TimerType,
    val timerTitle: String,
    val hasEnded: Boolean,
    val durationInSeconds: Long,
    val start: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TimerState::class.java.classLoader) ?: TimerState(
            false,
            0,
            TimerType.PREPARATION,
            false
        ),
        parcel.readParcelable(TimerType::class.java.classLoader) ?: TimerType.PREPARATION,
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also stores the class name, so reading it back needs the class loader
        // passed in the constructor.
        parcel.writeParcelable(timerState, flags)
        parcel.writeParcelable(timerType, flags)
        parcel.writeString(timerTitle)
        parcel.writeByte(if (hasEnded) 1 else 0)
        parcel.writeLong(durationInSeconds)
        parcel.writeLong(start)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerHistory> {
        override fun createFromParcel(parcel: Parcel): TimerHistory {
            return TimerHistory(parcel)
        }

        override fun newArray(size: Int): Array<TimerHistory?> {
            return arrayOfNulls(size)
        }
    }

}
