/*
 * Contract for deciding whether a meditation session request may be used; the implementation shown
 * applies a strict start-before-end rule.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service.validator

import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession

interface SessionRequestValidator {

    /** Returns whether [session] is valid. */
    fun isSessionRequestValid(session: MeditationSession): Boolean
}
