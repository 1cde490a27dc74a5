/*
 * Contract for creating insert, time-range read and delete requests for fitness sessions. Read
 * bounds are given in milliseconds.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.insert

import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.request.SessionReadRequest

interface SessionRequestFactory {
    fun createSessionInsertRequest(session: Session): SessionInsertRequest
    fun createSessionsReadRequestByTime(startTime: Long, endTime: Long): SessionReadRequest
    fun createSessionDeleteRequest(session: Session): DataDeleteRequest
}
