/*
 * Contract that decides from a call state and the timer's pause flag whether to pause.
 */
package com.beldelix.meditationtimer.ui.meditation.utils.resolver

interface MeditationPauseResolver {

    fun shouldPauseMeditation(
        state: Int,
        isTimerPaused: Boolean
    ): Boolean
}
