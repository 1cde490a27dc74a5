/*
 * Picks the bell sound, if any, for a given second of meditation. In regular mode only the first
 * bell counts and it rings on every positive multiple of its interval; otherwise a bell rings only
 * when its interval equals the elapsed time exactly.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

class BellController(bells: List<Bell>, private val isRegular: Boolean) {

    /**
     * Divides each interval by 1000 on the passed Bell objects themselves, so an interval of
     * 300000 becomes 300, in the same units as timePassed.
     */
    private val bells: List<Bell> = bells.onEach { bell -> bell.interval = bell.interval / 1000L }

    fun getBellSound(timePassed: Long): SoundsIds.BellSounds? =
        if (isRegular) {
            bells.firstOrNull()?.let { firstBell -> getRegularBellSound(timePassed, firstBell) }
        } else {
            getIrregularBellSound(timePassed)
        }

    private fun getRegularBellSound(timePassed: Long, firstBell: Bell): SoundsIds.BellSounds? =
        if (timePassed > 0 && bells.isNotEmpty() && timePassed % firstBell.interval == 0L) {
            firstBell.bellSounds
        } else {
            null
        }

    private fun getIrregularBellSound(timePassed: Long): SoundsIds.BellSounds? =
        bells.find { bell -> bell.interval == timePassed }?.bellSounds
}
