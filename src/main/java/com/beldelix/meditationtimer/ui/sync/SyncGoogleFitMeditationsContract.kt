/*
 * Model and presenter contracts for the sync, each exposing one Completable.
 */
package com.beldelix.meditationtimer.ui.sync

import io.reactivex.Completable

object  SyncGoogleFitMeditationsContract {
    interface Model {

        fun syncMeditationData(): Completable
    }

    interface Presenter {

        fun onWorkStarted(): Completable
    }
}
