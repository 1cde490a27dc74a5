/*
 * Contract for copying meditation sessions into Google Fit as one Completable.
 */
package com.beldelix.meditationtimer.ui.sync.usecase

import io.reactivex.Completable

interface SyncGoogleFitMeditationSessionsUseCase {

    fun syncGoogleFitMeditations(): Completable
}
