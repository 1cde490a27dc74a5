/*
 * Translates meditation sessions between three shapes: the domain MeditationSession, Google Fit's
 * Session, and the app's HistoryRecord. Outgoing Fit sessions and converted history records are
 * both stamped with the meditation activity. Sessions read back from Fit instead keep whatever
 * activity Fit reports.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.factory

import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.data.Session
import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MeditationSessionMapperImpl @Inject constructor() : MeditationSessionMapper {

    /**
     * The activity is forced to MEDITATION whatever meditationSession.sessionActivity holds. Times
     * are handed over with TimeUnit.MILLISECONDS, so no unit conversion happens.
     */
    override fun mapToSessionRequest(meditationSession: MeditationSession): Session =
        Session.Builder()
            .setIdentifier(meditationSession.id)
            .setDescription(meditationSession.description)
            .setStartTime(meditationSession.startTimeMillis, TimeUnit.MILLISECONDS)
            .setEndTime(meditationSession.endTimeMillis, TimeUnit.MILLISECONDS)
            .setName(meditationSession.name)
            .setActivity(FitnessActivities.MEDITATION)
            .build()

    override fun mapToMeditationSession(session: Session): MeditationSession {
        val id = session.identifier
        // A Fit session's name and description may be null; orEmpty turns null into an empty value
        // so the non-null fields are satisfied.
        val name = session.name.orEmpty()
        val description = session.description.orEmpty()
        val sessionActivity = session.activity
        val startTimeMillis = session.getStartTime(TimeUnit.MILLISECONDS)
        val endTimeMillis = session.getEndTime(TimeUnit.MILLISECONDS)

        return MeditationSession(
            id,
            name,
            description,
            sessionActivity,
            startTimeMillis,
            endTimeMillis
        )
    }

    override fun mapToMeditationSession(historyRecord: HistoryRecord): MeditationSession {
        return MeditationSession(
            id = historyRecord.id.toString(),
            name = historyRecord.title.orEmpty(),
            description = historyRecord.note,
            sessionActivity = FitnessActivities.MEDITATION,
            startTimeMillis = historyRecord.dateAsLong,
            endTimeMillis = historyRecord.dateAsLong + historyRecord.duration
        )
    }
}
