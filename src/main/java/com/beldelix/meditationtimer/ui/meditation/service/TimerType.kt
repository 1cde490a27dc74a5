/*
 * Timer phases, parcelled by constant name so that reading back maps the stored string to the
 * constant through valueOf.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.os.Parcel
import android.os.Parcelable

enum class TimerType : Parcelable {
    PREPARATION, MEDITATION, CONCLUSION;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<TimerType> {
        override fun createFromParcel(parcel: Parcel): TimerType {
            // valueOf throws when the string matches no constant, so renaming a constant breaks
            // parcels written before the rename.
            return valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<TimerType?> {
            return arrayOfNulls(size)
        }
    }

}
