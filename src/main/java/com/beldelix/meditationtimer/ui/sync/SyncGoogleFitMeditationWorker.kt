/*
 * WorkManager job that runs the meditation sync. It builds the chain presenter → model → use case
 * from the app's history repository and sessions service plus a new mapper, then turns the
 * presenter's Completable into the worker's Single result.
 */
package com.beldelix.meditationtimer.ui.sync

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.ui.sync.usecase.SyncGoogleFitMeditationSessionsUseCaseImpl
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import io.reactivex.Single

class SyncGoogleFitMeditationWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    /**
     * Built on first access inside createWork, so the application context is read only when the
     * work runs.
     */
    private val syncGoogleFitMeditationPresenter: SyncGoogleFitMeditationsContract.Presenter by lazy {
        initSyncGoogleFitMeditationController()
    }

    private fun initSyncGoogleFitMeditationController(): SyncGoogleFitMeditationsContract.Presenter {
        // The application object must be a TimerApp, or this cast throws.
        val app = applicationContext as TimerApp
        val syncGoogleFitMeditationsModel = SyncGoogleFitMeditationsModel(
            SyncGoogleFitMeditationSessionsUseCaseImpl(
                app.historyRecordsRepository,
                app.meditationSessionsService,
                MeditationSessionMapperImpl()
            )
        )
        return SyncGoogleFitMeditationPresenter(syncGoogleFitMeditationsModel)
    }

    /**
     * Completion becomes Result.success(), while an error is emitted as the Single's error rather
     * than mapped to a Result here.
     */
    override fun createWork(): Single<Result> {
        return syncGoogleFitMeditationPresenter.onWorkStarted()
            .toSingleDefault(Result.success())
    }

}
