/*
 * Produces ImportStreaksUseCaseImpl objects by joining a StreakDateRepository with a
 * JsonFileImporter taken from Dagger providers. The providers sit in final fields assigned once,
 * and create is a static alias for the constructor. get resolves both providers on each call and
 * forwards them to newInstance. No instance is cached, so repeated get calls return separate use
 * case objects.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.streaks;

import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportStreaksUseCaseImpl_Factory implements Factory<ImportStreaksUseCaseImpl> {
  private final Provider<StreakDateRepository> streaksDateRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportStreaksUseCaseImpl_Factory(
      Provider<StreakDateRepository> streaksDateRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.streaksDateRepositoryProvider = streaksDateRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportStreaksUseCaseImpl get() {
    return newInstance(streaksDateRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportStreaksUseCaseImpl_Factory create(
      Provider<StreakDateRepository> streaksDateRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportStreaksUseCaseImpl_Factory(streaksDateRepositoryProvider, jsonFileImporterProvider);
  }

  public static ImportStreaksUseCaseImpl newInstance(
      StreakDateRepository streaksDateRepository, JsonFileImporter jsonFileImporter) {
    // The repository goes first and the importer second, in the order the use case constructor
    // expects.
    return new ImportStreaksUseCaseImpl(streaksDateRepository, jsonFileImporter);
  }
}
