/*
 * Model that hands sync requests straight to the use case and adds no logic of its own.
 */
package com.beldelix.meditationtimer.ui.sync

import com.beldelix.meditationtimer.ui.sync.usecase.SyncGoogleFitMeditationSessionsUseCase
import io.reactivex.Completable

class SyncGoogleFitMeditationsModel(private val syncGoogleFitMeditationSessionsUseCase: SyncGoogleFitMeditationSessionsUseCase) :
    SyncGoogleFitMeditationsContract.Model {

    /**
     * Errors and completion pass through unchanged.
     */
    override fun syncMeditationData(): Completable {
        return syncGoogleFitMeditationSessionsUseCase.syncGoogleFitMeditations()
    }
}
