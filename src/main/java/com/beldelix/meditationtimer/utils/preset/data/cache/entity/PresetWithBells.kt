/*
 * Pairs a Preset with its bells and is made Parcelable through @Parcelize so it can travel in
 * Bundles or Intents.
 */
package com.beldelix.meditationtimer.utils.preset.data.cache.entity

import android.os.Parcelable
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PresetWithBells(
    val preset: Preset,
    var bells: List<Bell>
) : Parcelable {
    companion object {
        /**
         * Builds a pairing with an empty bell list, as used for the cache's default.
         */
        fun default(preset: Preset) = PresetWithBells(
            preset,
            listOf()
        )
    }
}
