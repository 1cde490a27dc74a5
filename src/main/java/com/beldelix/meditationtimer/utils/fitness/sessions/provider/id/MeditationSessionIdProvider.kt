package com.beldelix.meditationtimer.utils.fitness.sessions.provider.id

import java.util.UUID

/**
 * Each call returns a new random UUID as a 36-character string.
 */
class MeditationSessionIdProvider:SessionIdProvider {
    override fun provideSessionId(): String {
        //Generate unique identifier for this meditationSession.
        return  UUID.randomUUID().toString()
    }
}
