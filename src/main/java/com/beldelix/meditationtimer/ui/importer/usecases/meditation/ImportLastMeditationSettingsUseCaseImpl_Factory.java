/*
 * Produces ImportLastMeditationSettingsUseCaseImpl objects, pairing a PresetCache with a
 * JsonFileImporter. The two providers are stored at construction and read only inside get, so
 * building the factory itself triggers no dependency work. get passes the resolved cache and
 * importer to newInstance, which is also the entry point for building the use case directly
 * without providers.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.meditation;

import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportLastMeditationSettingsUseCaseImpl_Factory implements Factory<ImportLastMeditationSettingsUseCaseImpl> {
  private final Provider<PresetCache> presetCacheProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportLastMeditationSettingsUseCaseImpl_Factory(Provider<PresetCache> presetCacheProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.presetCacheProvider = presetCacheProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportLastMeditationSettingsUseCaseImpl get() {
    return newInstance(presetCacheProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportLastMeditationSettingsUseCaseImpl_Factory create(
      Provider<PresetCache> presetCacheProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportLastMeditationSettingsUseCaseImpl_Factory(presetCacheProvider, jsonFileImporterProvider);
  }

  public static ImportLastMeditationSettingsUseCaseImpl newInstance(PresetCache presetCache,
      JsonFileImporter jsonFileImporter) {
    // Argument order matters here: the preset cache comes first and the importer second, mirroring
    // the use case constructor.
    return new ImportLastMeditationSettingsUseCaseImpl(presetCache, jsonFileImporter);
  }
}
