/*
 * Exports the goal settings map as JSON through JsonExporter, wrapped in a Completable so the
 * write happens only when the result is subscribed.
 */
package com.beldelix.meditationtimer.ui.export.usecase.goals

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepository
import io.reactivex.Completable
import io.reactivex.Single

class ExportGoalsUseCaseImpl(
    private val goalSettingsRepository: GoalSettingsRepository,
    private val jsonExporter: JsonExporter,
) : ExportGoalsUseCase {
    /**
     * The repository's goalsSettings is read as soon as exportGoals() is called, not at
     * subscription, so a later subscription writes that earlier snapshot.
     */
    override fun exportGoals(): Completable =
        Single.just(goalSettingsRepository.goalsSettings)
            .flatMapCompletable { goalsSettingsMap ->
                Completable.fromAction {
                    val info = FileInfo(
                        FILE_NAME,
                        DIRECTORY_NAME,
                    )
                    jsonExporter.exportData(
                        goalsSettingsMap,
                        info
                    )
                }
            }

    /**
     * Uses the same file name as the presets export and differs only in its directory.
     */
    private companion object {
        const val DIRECTORY_NAME = "Goals"
        const val FILE_NAME = "meditation_timer_user_data"
    }
}
