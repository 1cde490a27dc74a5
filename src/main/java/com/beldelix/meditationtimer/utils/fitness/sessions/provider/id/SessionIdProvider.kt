/*
 * Contract for producing a string identifier for a session.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.provider.id

interface SessionIdProvider {
    fun provideSessionId():String
}
