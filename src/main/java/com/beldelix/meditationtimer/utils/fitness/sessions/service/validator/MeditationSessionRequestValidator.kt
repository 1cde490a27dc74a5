/*
 * Accepts a meditation session only when its start time is strictly before its end time, so
 * zero-length and reversed sessions are rejected.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service.validator

import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession
import javax.inject.Inject

class MeditationSessionRequestValidator @Inject constructor() : SessionRequestValidator {
    override fun isSessionRequestValid(session: MeditationSession): Boolean {
        return session.startTimeMillis < session.endTimeMillis
    }
}
