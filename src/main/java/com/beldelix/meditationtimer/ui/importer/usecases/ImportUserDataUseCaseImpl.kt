/*
 * Imports previously exported user data in three stages. It first checks that the data exists,
 * then runs seven import steps in a fixed order, then removes the exported data. importUserData
 * links the check, the branch in importUserDataIfExists and the sequence from
 * getImportDataCompletable into one Completable on the SingleThread scheduler. If the data is
 * missing, or the check itself fails, the result is a UserDataNotFoundException.
 */
package com.beldelix.meditationtimer.ui.importer.usecases

import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCase
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck
import com.beldelix.meditationtimer.ui.importer.utils.exception.UserDataNotFoundException
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ImportUserDataUseCaseImpl @Inject constructor(
    private val importLastMeditationSettingsUseCase: ImportLastMeditationSettingsUseCase,
    private val importUserSettingsUseCase: ImportUserSettingsUseCase,
    private val importPresetsUseCase: ImportPresetsUseCase,
    private val importBellsUseCase: ImportBellsUseCase,
    private val importGoalUseCase: ImportGoalUseCase,
    private val importStreaksUseCase: ImportStreaksUseCase,
    private val importDonationsUseCase: ImportDonationsUseCase,
    private val removeExportedDataUseCase: RemoveExportedDataUseCase,
    private val dataCheck: DataCheck,
    @SingleThread private val scheduler: Scheduler
) : ImportUserDataUseCase {

    /**
     * subscribeOn moves the check onto the scheduler. The import steps are assembled inside
     * flatMapCompletable, so they are only created after the check has emitted.
     */
    override fun importUserData(): Completable =
        checkIfUserImportDataExists()
            .flatMapCompletable { isUserDataExists -> importUserDataIfExists(isUserDataExists) }
            .subscribeOn(scheduler)

    private fun importUserDataIfExists(isUserDataExists: Boolean): Completable =
        if (isUserDataExists) {
            // Import errors are passed on, and the exported data is only removed after a full
            // import.
            getImportDataCompletable().andThen(removeExportedDataUseCase.removeExportedData())
        } else {
            // This is reached both when the check returns false and when the check throws, so a
            // caller cannot tell those two cases apart.
            Completable.error(UserDataNotFoundException())
        }

    /**
     * concatArray subscribes to each step only after the one before it completes. The first error
     * stops the rest. For example, if streaks fail, bells, donations, last meditation settings and
     * goal are skipped. Settings and presets stay imported, because this class does not undo them.
     */
    private fun getImportDataCompletable() =
        Completable.concatArray(
            importUserSettingsUseCase.importUserSettings(),
            importPresetsUseCase.importPresets(),
            importStreaksUseCase.importStreaks(),
            importBellsUseCase.importBells(),
            importDonationsUseCase.importDonations(),
            importLastMeditationSettingsUseCase.importLastMeditationSettings(),
            importGoalUseCase.importGoal()
        )

    /**
     * fromCallable defers the check until subscription. onErrorReturnItem maps any exception it
     * throws to false.
     */
    private fun checkIfUserImportDataExists() = Single.fromCallable { dataCheck.checkIfDataExists() }
        .onErrorReturnItem(false)
}
