/*
 * Abstraction for obtaining a SessionsClient, which may be null.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.client.helper

import com.google.android.gms.fitness.SessionsClient

interface SessionsClientProvider {
    fun getSessionsClient(): SessionsClient?
}
