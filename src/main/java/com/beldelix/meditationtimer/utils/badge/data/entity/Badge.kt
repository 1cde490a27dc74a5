/*
 * A badge is a type, a level and optional progress, read from JSON through Gson names and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must keep the same field
 * order: type name, level, a 0 or 1 presence flag, then the Progress fields.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Badge(
    @SerializedName("type")
    val type : BadgeType,

    @SerializedName("level")
    val level : Int = LEVEL_0,
    
    val progress : Progress? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(level)
        if (progress != null) {
            parcel.writeInt(1)
            // Progress is written inline after the flag, so the reader calls Progress.CREATOR
            // directly.
            progress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val LEVEL_0 = 0
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
        const val LEVEL_3 = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<Badge> {
            override fun createFromParcel(parcel: Parcel): Badge {
                // readString()!! throws when the name is absent, and valueOf throws on any name
                // that is not a BadgeType.
                return Badge(
                    BadgeType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) Progress.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
