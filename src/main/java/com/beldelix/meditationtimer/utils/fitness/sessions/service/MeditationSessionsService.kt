/*
 * Writes and removes meditation sessions in a fitness store through reactive Completables. Each
 * domain session is mapped to an intermediate request by the mapper, then turned into an insert or
 * delete request by the factory, and sent through the client given by the matching provider. Every
 * call blocks on its task with Tasks.await, so the returned Completables must be subscribed off
 * the main thread.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service

import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.tasks.Tasks
import com.beldelix.meditationtimer.utils.fitness.history.HistoryClientProvider
import com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain.MeditationSession
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.sessions.client.helper.SessionsClientProvider
import com.beldelix.meditationtimer.utils.fitness.sessions.insert.SessionRequestFactory
import com.beldelix.meditationtimer.utils.fitness.sessions.service.validator.SessionRequestValidator

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class MeditationSessionsService @Inject constructor(
        private val mediationSessionMapper: MeditationSessionMapper,
        private val fitnessClientProvider: SessionsClientProvider,
        private val meditationSessionRequestFactory: SessionRequestFactory,
        private val historyClientProvider: HistoryClientProvider,
        private val sessionRequestValidator: SessionRequestValidator,
) : SessionsService {

    /**
     * A session the validator rejects empties the chain, so the Completable just completes and
     * nothing is inserted or reported.
     */
    override fun insertSession(meditationSession: MeditationSession): Completable {
        return Single.just(meditationSession)
                .filter(sessionRequestValidator::isSessionRequestValid)
                .map(mediationSessionMapper::mapToSessionRequest)
                .map(meditationSessionRequestFactory::createSessionInsertRequest)
                .doOnSuccess(this::insertSessionOnSuccess)
                .ignoreElement()
    }

    /**
     * The !! throws if no sessions client is available, and a failed task makes Tasks.await throw,
     * so either case ends the Completable with an error.
     */
    private fun insertSessionOnSuccess(request: SessionInsertRequest) {
        Tasks.await(fitnessClientProvider.getSessionsClient()!!.insertSession(request))
    }

    /**
     * Sessions are sent newest end time first, one at a time; the first failure stops the rest,
     * and an empty list completes at once.
     */
    override fun insertSessions(meditationSessions: List<MeditationSession>): Completable {
        return Single.just(meditationSessions.sortedByDescending(MeditationSession::endTimeMillis))
                .flatMapObservable { sessions: List<MeditationSession> -> Observable.fromIterable(sessions) }
                .concatMapCompletable(this::insertSession)
    }

    /**
     * Deletion skips the validator and goes through the history client rather than the sessions
     * client used for inserts.
     */
    override fun deleteSession(meditationSession: MeditationSession): Completable {
        return Single.just(meditationSession)
                .map(mediationSessionMapper::mapToSessionRequest)
                .map(meditationSessionRequestFactory::createSessionDeleteRequest)
                .doOnSuccess {
                    // Blocks until the delete task finishes, and a failed task errors the
                    // Completable.
                    Tasks.await(historyClientProvider.provideHistoryClient()!!.deleteData(it))
                }
                .ignoreElement()
    }
}
