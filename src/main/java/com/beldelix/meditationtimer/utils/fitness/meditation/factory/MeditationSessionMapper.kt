/*
 * Converts between the domain MeditationSession and Google Fit's Session in both directions, and
 * also builds a MeditationSession from a stored HistoryRecord.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.factory

import com.google.android.gms.fitness.data.Session
import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

interface MeditationSessionMapper {

    fun mapToSessionRequest(meditationSession: MeditationSession): Session

    fun mapToMeditationSession(session: Session): MeditationSession

    fun mapToMeditationSession(historyRecord: HistoryRecord): MeditationSession
}
