/*
 * Pauses only when a call goes off-hook while the timer runs; ringing, idle or already paused give
 * false.
 */
package com.beldelix.meditationtimer.ui.meditation.utils.resolver

import android.telephony.TelephonyManager.CALL_STATE_OFFHOOK

class MeditationPauseResolverImpl : MeditationPauseResolver {
    override fun shouldPauseMeditation(
        state: Int,
        isTimerPaused: Boolean
    ): Boolean {
        return state == CALL_STATE_OFFHOOK
                && !isTimerPaused
    }
}
