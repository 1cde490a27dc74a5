/*
 * Builds the fitness requests for meditation sessions: inserting a session, reading sessions in a
 * time range, and deleting one. Every time value is handled in milliseconds.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.insert

import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MeditationSessionRequestFactory @Inject constructor() :
    SessionRequestFactory {

    override fun createSessionInsertRequest(session: Session): SessionInsertRequest {
        return SessionInsertRequest.Builder().setSession(session).build()
    }

    override fun createSessionsReadRequestByTime(
        startTime: Long,
        endTime: Long
    ): SessionReadRequest {
        // Server queries let the read include sessions stored remotely as well as on the device.
        // startTime and endTime are epoch milliseconds.
        return SessionReadRequest.Builder()
            .enableServerQueries()
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun createSessionDeleteRequest(session: Session): DataDeleteRequest {
        // The delete interval is taken from the session's own start and end. It spans exactly that
        // session's time range.
        return DataDeleteRequest.Builder()
            .setTimeInterval(
                session.getStartTime(TimeUnit.MILLISECONDS),
                session.getEndTime(TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS
            )
            .addSession(session)
            .build()
    }

}
