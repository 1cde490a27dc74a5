/*
 * The three modes that go with a preset to the preset view, parcelable.
 */
package com.beldelix.meditationtimer.main.start.preset

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class PrepareMode : Parcelable {
    Start,
    Edit,
    New
}
