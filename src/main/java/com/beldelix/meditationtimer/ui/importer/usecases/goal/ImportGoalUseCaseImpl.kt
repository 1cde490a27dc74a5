/*
 * Reads one GoalSettings object from a JSON file and assigns it to the goal settings repository as
 * one deferred Completable. The read happens on subscription in Single.fromCallable.
 * completeIfFileNotFound is applied last, so it covers failures from both reading and assigning.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.goal

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepository
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.ui.importer.utils.data.GoalSettings
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportGoalUseCaseImpl @Inject constructor(
    private val goalSettingsRepository: GoalSettingsRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportGoalUseCase {

    override fun importGoal(): Completable =
        Single.fromCallable {
            val fileInfo = FileInfo("meditation_timer_user_data", FILE_NAME_GOALS)
            val importType = object : TypeToken<GoalSettings>() {}.type
            jsonFileImporter.importFromJsonFile<GoalSettings>(fileInfo, importType)
        }.flatMapCompletable {
            // fromAction defers the assignment until the chain runs and turns an exception thrown
            // by the setter into an error of the Completable.
            Completable.fromAction {
                goalSettingsRepository.goalsSettings = it
            }
        }.completeIfFileNotFound()

    companion object {
        const val FILE_NAME_GOALS = "Goals"
    }
}
