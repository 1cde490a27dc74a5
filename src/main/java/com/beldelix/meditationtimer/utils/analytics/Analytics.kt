/*
 * Defines the analytics contract, in which one call records a finished meditation's settings, its
 * date and its measured length, and a start and end pair brackets an analytics session on a
 * Context.
 */
package com.beldelix.meditationtimer.utils.analytics

import android.content.Context
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import java.util.Date

interface Analytics {

    fun trackMeditationSettings(
        meditationPreset: Preset,
        bells: List<Bell>,
        meditationDate: Date,
        duration: Long,
        quotesEnabled: Boolean,
        theme: String
    )

    fun startSession(context: Context)

    fun endSession(context: Context)
}
