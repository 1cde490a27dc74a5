/*
 * Builds an import presenter and its model from an activity, a context and the repositories and
 * mapper passed in. create makes one text provider, which is shared by the CSV file reader and the
 * presenter. It reads the history records repository and the record filter from the activity
 * through extension properties. The presenter gets the main-thread scheduler and the model gets
 * the computation scheduler. Every call to create builds new instances, and nothing is kept
 * between calls.
 */
package com.beldelix.meditationtimer.main.start.csv.importer.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract
import com.beldelix.meditationtimer.main.start.csv.importer.ImportModel
import com.beldelix.meditationtimer.main.start.csv.importer.ImportPresenter
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvStorageDataUseCase
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.extensions.historyRecordFilter
import com.beldelix.meditationtimer.utils.extensions.historyRecordsRepository
import com.beldelix.meditationtimer.utils.files.DefaultCsvFileReader
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImportPresenterFactory(
    private val context: Context,
    private val activity: FragmentActivity,
    private val dailyGoalRepository: DailyGoalRepository,
    private val badgeRepository: BadgeRepository,
    private val badgeMapper: BadgeMapper
) {

    fun create(): ImportContract.ImportPresenter {
        // This single provider instance is used twice: once for the file reader and once for the
        // presenter.
        val importTextProvider = ImportTextProviderImpl(context.resources)
        return ImportPresenter(
            createImportModel(
                DefaultCsvFileReader(
                    context.applicationContext.contentResolver,
                    importTextProvider
                ),
                activity.historyRecordsRepository
            ),
            importTextProvider,
            AndroidSchedulers.mainThread()
        )
    }

    private fun createImportModel(
        fileReader: DefaultCsvFileReader,
        recordsRepository: HistoryRecordsRepository
    ): ImportModel {
        // The model gets the computation scheduler and a new RemoveCsvStorageDataUseCase on each
        // call.
        return ImportModel(
            fileReader,
            Schedulers.computation(),
            badgeRepository,
            badgeMapper,
            recordsRepository,
            dailyGoalRepository,
            activity.historyRecordFilter,
            RemoveCsvStorageDataUseCase()
        )
    }
}
