/*
 * Combines eight separate export Completables into one that finishes after all of them have
 * terminated. Nothing runs until the returned Completable is subscribed. The subscription happens
 * on the injected scheduler. Failures are logged instead of being passed to the subscriber, so
 * callers see completion even when an export fails.
 */
package com.beldelix.meditationtimer.ui.export.usecase

import com.beldelix.meditationtimer.ui.export.usecase.bells.ExportBellsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportDonationsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportLastMeditationSettingsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.goals.ExportGoalsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.meditations.ExportMeditationsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.presets.ExportPresetsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.settings.ExportUserSettingsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.streak.ExportStreakUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import timber.log.Timber

class ExportUserDataUseCaseImpl(
        private val exportLastMeditationSettingsUseCase: ExportLastMeditationSettingsUseCase,
        private val exportUserSettingsUseCase: ExportUserSettingsUseCase,
        private val exportMeditationsUseCase: ExportMeditationsUseCase,
        private val exportMeditationStreakUseCase: ExportStreakUseCase,
        private val exportDonationsUseCase: ExportDonationsUseCase,
        private val exportPresetsUseCase: ExportPresetsUseCase,
        private val exportBellsUseCase: ExportBellsUseCase,
        private val exportGoalsUseCase: ExportGoalsUseCase,
        private val scheduler: Scheduler
) : ExportUserDataUseCase {

    /**
     * Errors from the merge are logged with Timber and turned into completion, because the
     * predicate always returns true. subscribeOn puts the subscription on the scheduler, so any
     * source that does not switch threads itself does its work there.
     */
    override fun exportUserData(): Completable {
        // mergeArrayDelayError subscribes to every source and holds back errors until all sources
        // have finished, so one failing export does not cancel the others. The meditations source
        // carries a value, and ignoreElement keeps only its success or error.
        return Completable
                .mergeArrayDelayError(
                        exportMeditationsUseCase.exportMeditations().ignoreElement(),
                        exportUserSettingsUseCase.exportSettings(),
                        exportMeditationStreakUseCase.exportStreak(),
                        exportPresetsUseCase.exportPresets(),
                        exportDonationsUseCase.exportDonations(),
                        exportGoalsUseCase.exportGoals(),
                        exportBellsUseCase.exportBells(),
                        exportLastMeditationSettingsUseCase.exportLastMeditationSettings()
                )
                .onErrorComplete { Timber.e(it); true }
                .subscribeOn(scheduler)
    }
}
