/*
 * Creates ImportUserSettingsUseCaseImpl objects from a UserSettingsTransferRepository and a
 * JsonFileImporter, each reached through a Dagger provider. The constructor and static create
 * store the providers without resolving them. get resolves the repository first and the importer
 * second, then hands both to newInstance, which calls the use case constructor. newInstance can
 * also be called directly when both dependencies are already at hand.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.settings;

import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepository;
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportUserSettingsUseCaseImpl_Factory implements Factory<ImportUserSettingsUseCaseImpl> {
  /**
   * Read only inside get, so a provider that fails reports its error on a get call rather than
   * when the factory is built.
   */
  private final Provider<UserSettingsTransferRepository> userSettingsTransferRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportUserSettingsUseCaseImpl_Factory(
      Provider<UserSettingsTransferRepository> userSettingsTransferRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.userSettingsTransferRepositoryProvider = userSettingsTransferRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportUserSettingsUseCaseImpl get() {
    return newInstance(userSettingsTransferRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportUserSettingsUseCaseImpl_Factory create(
      Provider<UserSettingsTransferRepository> userSettingsTransferRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportUserSettingsUseCaseImpl_Factory(userSettingsTransferRepositoryProvider, jsonFileImporterProvider);
  }

  public static ImportUserSettingsUseCaseImpl newInstance(
      UserSettingsTransferRepository userSettingsTransferRepository,
      JsonFileImporter jsonFileImporter) {
    return new ImportUserSettingsUseCaseImpl(userSettingsTransferRepository, jsonFileImporter);
  }
}
