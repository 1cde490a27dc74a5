/*
 * Builds ImportBellsUseCaseImpl objects for a Dagger graph by holding two providers, one for a
 * BellRepository and one for a JsonFileImporter, and resolving both each time get is called. The
 * static create method wraps the providers in a factory, while the static newInstance method
 * builds the use case straight from values the caller already holds.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.bells;

import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportBellsUseCaseImpl_Factory implements Factory<ImportBellsUseCaseImpl> {
  /**
   * Resolved afresh on every get call, so this factory keeps no repository instance of its own.
   */
  private final Provider<BellRepository> bellsRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportBellsUseCaseImpl_Factory(Provider<BellRepository> bellsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.bellsRepositoryProvider = bellsRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportBellsUseCaseImpl get() {
    return newInstance(bellsRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportBellsUseCaseImpl_Factory create(
      Provider<BellRepository> bellsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportBellsUseCaseImpl_Factory(bellsRepositoryProvider, jsonFileImporterProvider);
  }

  public static ImportBellsUseCaseImpl newInstance(BellRepository bellsRepository,
      JsonFileImporter jsonFileImporter) {
    return new ImportBellsUseCaseImpl(bellsRepository, jsonFileImporter);
  }
}
