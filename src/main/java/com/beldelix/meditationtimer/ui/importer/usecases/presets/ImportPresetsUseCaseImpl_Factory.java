/*
 * Builds ImportPresetsUseCaseImpl objects from a PresetsRepository and a JsonFileImporter supplied
 * through Dagger providers. The factory keeps the providers in final fields set once by the
 * constructor or by create. Every get call resolves the repository provider and then the importer
 * provider, and passes both to newInstance, which constructs the use case.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.presets;

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository;
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportPresetsUseCaseImpl_Factory implements Factory<ImportPresetsUseCaseImpl> {
  private final Provider<PresetsRepository> presetsRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportPresetsUseCaseImpl_Factory(Provider<PresetsRepository> presetsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.presetsRepositoryProvider = presetsRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportPresetsUseCaseImpl get() {
    return newInstance(presetsRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportPresetsUseCaseImpl_Factory create(
      Provider<PresetsRepository> presetsRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportPresetsUseCaseImpl_Factory(presetsRepositoryProvider, jsonFileImporterProvider);
  }

  /**
   * Static, so the use case can be built from ready dependencies without a factory instance; get
   * also goes through it, which keeps the construction in one place.
   */
  public static ImportPresetsUseCaseImpl newInstance(PresetsRepository presetsRepository,
      JsonFileImporter jsonFileImporter) {
    return new ImportPresetsUseCaseImpl(presetsRepository, jsonFileImporter);
  }
}
