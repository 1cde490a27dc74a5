/*
 * Holds a badge's progress as min, max and current values, written to and read from a Parcel in
 * that fixed order. Badge embeds these three doubles directly inside its own parcel.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

import android.os.Parcel
import android.os.Parcelable

data class Progress(val min: Double = 0.0, val max: Double, val progress: Double) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(min)
        parcel.writeDouble(max)
        parcel.writeDouble(progress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                // The arguments are positional, so the three reads must follow the write order of
                // min, max and progress.
                return Progress(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
