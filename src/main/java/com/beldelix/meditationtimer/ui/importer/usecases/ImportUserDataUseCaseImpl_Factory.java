/*
 * Builds ImportUserDataUseCaseImpl from ten collaborators: seven import use cases covering last
 * meditation settings, user settings, presets, bells, goal, streaks and donations, plus a use case
 * for removing exported data, a DataCheck and an RxJava Scheduler. The constructor or create()
 * stores one provider per collaborator, and nothing is resolved at that point. Each get() resolves
 * all ten providers once, in field order, and hands them to newInstance, which calls the use case
 * constructor positionally.
 */
package com.beldelix.meditationtimer.ui.importer.usecases;

import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCase;
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ImportUserDataUseCaseImpl_Factory implements Factory<ImportUserDataUseCaseImpl> {
  /**
   * The seven import use case providers come first, in a fixed order that the constructor,
   * create(), get() and newInstance all repeat; adding a dependency means extending all four at
   * the same position.
   */
  private final Provider<ImportLastMeditationSettingsUseCase> importLastMeditationSettingsUseCaseProvider;

  private final Provider<ImportUserSettingsUseCase> importUserSettingsUseCaseProvider;

  private final Provider<ImportPresetsUseCase> importPresetsUseCaseProvider;

  private final Provider<ImportBellsUseCase> importBellsUseCaseProvider;

  private final Provider<ImportGoalUseCase> importGoalUseCaseProvider;

  private final Provider<ImportStreaksUseCase> importStreaksUseCaseProvider;

  private final Provider<ImportDonationsUseCase> importDonationsUseCaseProvider;

  private final Provider<RemoveExportedDataUseCase> removeExportedDataUseCaseProvider;

  private final Provider<DataCheck> dataCheckProvider;

  /**
   * Scheduler from RxJava's io.reactivex package; which scheduler arrives depends on the binding
   * behind this provider, which this factory does not choose.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Only stores the providers; a provider that fails shows up later, when get() calls it, not
   * here.
   */
  public ImportUserDataUseCaseImpl_Factory(
      Provider<ImportLastMeditationSettingsUseCase> importLastMeditationSettingsUseCaseProvider,
      Provider<ImportUserSettingsUseCase> importUserSettingsUseCaseProvider,
      Provider<ImportPresetsUseCase> importPresetsUseCaseProvider,
      Provider<ImportBellsUseCase> importBellsUseCaseProvider,
      Provider<ImportGoalUseCase> importGoalUseCaseProvider,
      Provider<ImportStreaksUseCase> importStreaksUseCaseProvider,
      Provider<ImportDonationsUseCase> importDonationsUseCaseProvider,
      Provider<RemoveExportedDataUseCase> removeExportedDataUseCaseProvider,
      Provider<DataCheck> dataCheckProvider, Provider<Scheduler> schedulerProvider) {
    this.importLastMeditationSettingsUseCaseProvider = importLastMeditationSettingsUseCaseProvider;
    this.importUserSettingsUseCaseProvider = importUserSettingsUseCaseProvider;
    this.importPresetsUseCaseProvider = importPresetsUseCaseProvider;
    this.importBellsUseCaseProvider = importBellsUseCaseProvider;
    this.importGoalUseCaseProvider = importGoalUseCaseProvider;
    this.importStreaksUseCaseProvider = importStreaksUseCaseProvider;
    this.importDonationsUseCaseProvider = importDonationsUseCaseProvider;
    this.removeExportedDataUseCaseProvider = removeExportedDataUseCaseProvider;
    this.dataCheckProvider = dataCheckProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ImportUserDataUseCaseImpl get() {
    // Each call asks the ten providers in turn from left to right; if any of them throws, the rest
    // are not asked and no ImportUserDataUseCaseImpl is created. The results go straight to
    // newInstance with no null checks.
    return newInstance(importLastMeditationSettingsUseCaseProvider.get(), importUserSettingsUseCaseProvider.get(), importPresetsUseCaseProvider.get(), importBellsUseCaseProvider.get(), importGoalUseCaseProvider.get(), importStreaksUseCaseProvider.get(), importDonationsUseCaseProvider.get(), removeExportedDataUseCaseProvider.get(), dataCheckProvider.get(), schedulerProvider.get());
  }

  /**
   * Equivalent to the public constructor; both leave the providers unresolved until get().
   */
  public static ImportUserDataUseCaseImpl_Factory create(
      Provider<ImportLastMeditationSettingsUseCase> importLastMeditationSettingsUseCaseProvider,
      Provider<ImportUserSettingsUseCase> importUserSettingsUseCaseProvider,
      Provider<ImportPresetsUseCase> importPresetsUseCaseProvider,
      Provider<ImportBellsUseCase> importBellsUseCaseProvider,
      Provider<ImportGoalUseCase> importGoalUseCaseProvider,
      Provider<ImportStreaksUseCase> importStreaksUseCaseProvider,
      Provider<ImportDonationsUseCase> importDonationsUseCaseProvider,
      Provider<RemoveExportedDataUseCase> removeExportedDataUseCaseProvider,
      Provider<DataCheck> dataCheckProvider, Provider<Scheduler> schedulerProvider) {
    return new ImportUserDataUseCaseImpl_Factory(importLastMeditationSettingsUseCaseProvider, importUserSettingsUseCaseProvider, importPresetsUseCaseProvider, importBellsUseCaseProvider, importGoalUseCaseProvider, importStreaksUseCaseProvider, importDonationsUseCaseProvider, removeExportedDataUseCaseProvider, dataCheckProvider, schedulerProvider);
  }

  /**
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * rather than silently swapping collaborators; each call creates a new
   * ImportUserDataUseCaseImpl.
   */
  public static ImportUserDataUseCaseImpl newInstance(
      ImportLastMeditationSettingsUseCase importLastMeditationSettingsUseCase,
      ImportUserSettingsUseCase importUserSettingsUseCase,
      ImportPresetsUseCase importPresetsUseCase, ImportBellsUseCase importBellsUseCase,
      ImportGoalUseCase importGoalUseCase, ImportStreaksUseCase importStreaksUseCase,
      ImportDonationsUseCase importDonationsUseCase,
      RemoveExportedDataUseCase removeExportedDataUseCase, DataCheck dataCheck,
      Scheduler scheduler) {
    // The argument order here must match the ImportUserDataUseCaseImpl constructor; the object is
    // returned directly with no caching in this factory, so repeated get() calls give distinct
    // instances.
    return new ImportUserDataUseCaseImpl(importLastMeditationSettingsUseCase, importUserSettingsUseCase, importPresetsUseCase, importBellsUseCase, importGoalUseCase, importStreaksUseCase, importDonationsUseCase, removeExportedDataUseCase, dataCheck, scheduler);
  }
}
