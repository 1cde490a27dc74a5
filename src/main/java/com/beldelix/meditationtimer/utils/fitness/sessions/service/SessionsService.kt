/*
 * Operations to insert one or many meditation sessions and delete one, each reporting only
 * completion or an error.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service

import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession

import io.reactivex.Completable

interface SessionsService {
    fun insertSession(meditationSession: MeditationSession): Completable
    fun insertSessions(meditationSessions: List<MeditationSession>): Completable
    fun deleteSession(meditationSession: MeditationSession): Completable
}
