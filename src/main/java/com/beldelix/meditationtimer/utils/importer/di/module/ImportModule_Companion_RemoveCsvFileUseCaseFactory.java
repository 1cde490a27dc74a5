/*
 * Supplies a RemoveCsvFileUseCase by passing a RemoveMeditationCsvFileUseCaseFactory to
 * ImportModule.Companion.removeCsvFileUseCase. get() resolves that factory through the stored
 * provider each time it runs. The static method lets the same construction happen with a factory
 * already in hand and guards against a null result.
 */
package com.beldelix.meditationtimer.utils.importer.di.module;

import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase;
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv.RemoveMeditationCsvFileUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportModule_Companion_RemoveCsvFileUseCaseFactory implements Factory<RemoveCsvFileUseCase> {
  /**
   * Only read inside get(); holding the provider rather than the factory itself delays resolving
   * it until a use case is requested.
   */
  private final Provider<RemoveMeditationCsvFileUseCaseFactory> removeMeditationCsvFileUseCaseFactoryProvider;

  public ImportModule_Companion_RemoveCsvFileUseCaseFactory(
      Provider<RemoveMeditationCsvFileUseCaseFactory> removeMeditationCsvFileUseCaseFactoryProvider) {
    this.removeMeditationCsvFileUseCaseFactoryProvider = removeMeditationCsvFileUseCaseFactoryProvider;
  }

  @Override
  public RemoveCsvFileUseCase get() {
    return removeCsvFileUseCase(removeMeditationCsvFileUseCaseFactoryProvider.get());
  }

  public static ImportModule_Companion_RemoveCsvFileUseCaseFactory create(
      Provider<RemoveMeditationCsvFileUseCaseFactory> removeMeditationCsvFileUseCaseFactoryProvider) {
    return new ImportModule_Companion_RemoveCsvFileUseCaseFactory(removeMeditationCsvFileUseCaseFactoryProvider);
  }

  public static RemoveCsvFileUseCase removeCsvFileUseCase(
      RemoveMeditationCsvFileUseCaseFactory removeMeditationCsvFileUseCaseFactory) {
    // Throws NullPointerException with this message when the module returns null, so no null use
    // case leaves this method.
    return Preconditions.checkNotNull(ImportModule.Companion.removeCsvFileUseCase(removeMeditationCsvFileUseCaseFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
