/*
 * Wraps the model's meditation sync Completable with logging: an info line on subscribe, the error
 * logged through Timber on failure, and a success line on completion.
 */
package com.beldelix.meditationtimer.ui.sync

import io.reactivex.Completable
import timber.log.Timber

class SyncGoogleFitMeditationPresenter(private val syncGoogleFitMeditationModel: SyncGoogleFitMeditationsContract.Model) :
    SyncGoogleFitMeditationsContract.Presenter {
    override fun onWorkStarted(): Completable {
        return syncGoogleFitMeditationModel.syncMeditationData()
            .doOnSubscribe {
                Timber.i("meditations sync work has started")
            }
            .doOnError(Timber::e)
            .doOnComplete {
                Timber.i("meditations are synced successfully")
            }
    }
}
