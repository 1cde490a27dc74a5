/*
 * Creates ImportGoalUseCaseImpl objects from a GoalSettingsRepository and a JsonFileImporter,
 * taking both through Dagger providers held in final fields. create is a static shortcut for the
 * constructor, and get resolves the providers and delegates to newInstance. newInstance alone
 * builds the use case from concrete values, so code that already holds the dependencies can skip
 * the providers.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.goal;

import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepository;
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportGoalUseCaseImpl_Factory implements Factory<ImportGoalUseCaseImpl> {
  private final Provider<GoalSettingsRepository> goalSettingsRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportGoalUseCaseImpl_Factory(
      Provider<GoalSettingsRepository> goalSettingsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.goalSettingsRepositoryProvider = goalSettingsRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportGoalUseCaseImpl get() {
    // No caching happens here: two get calls lead to two use case objects, each built from
    // whatever the providers return at that moment.
    return newInstance(goalSettingsRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportGoalUseCaseImpl_Factory create(
      Provider<GoalSettingsRepository> goalSettingsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportGoalUseCaseImpl_Factory(goalSettingsRepositoryProvider, jsonFileImporterProvider);
  }

  public static ImportGoalUseCaseImpl newInstance(GoalSettingsRepository goalSettingsRepository,
      JsonFileImporter jsonFileImporter) {
    return new ImportGoalUseCaseImpl(goalSettingsRepository, jsonFileImporter);
  }
}
