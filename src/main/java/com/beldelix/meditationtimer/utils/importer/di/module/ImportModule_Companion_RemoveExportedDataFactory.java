/*
 * Supplies a RemoveExportedDataUseCase from ImportModule.Companion.removeExportedData, which is
 * given a RemoveUserDataUseCaseFactoryImpl. The dependency is typed as that concrete class, not an
 * interface, so whoever calls create() must pass a provider of exactly that class. get() resolves
 * it from the provider and forwards it to the static method, which refuses a null result.
 */
package com.beldelix.meditationtimer.utils.importer.di.module;

import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase;
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata.RemoveUserDataUseCaseFactoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportModule_Companion_RemoveExportedDataFactory implements Factory<RemoveExportedDataUseCase> {
  private final Provider<RemoveUserDataUseCaseFactoryImpl> removeUserDataUseCaseFactoryImplProvider;

  public ImportModule_Companion_RemoveExportedDataFactory(
      Provider<RemoveUserDataUseCaseFactoryImpl> removeUserDataUseCaseFactoryImplProvider) {
    this.removeUserDataUseCaseFactoryImplProvider = removeUserDataUseCaseFactoryImplProvider;
  }

  @Override
  public RemoveExportedDataUseCase get() {
    return removeExportedData(removeUserDataUseCaseFactoryImplProvider.get());
  }

  public static ImportModule_Companion_RemoveExportedDataFactory create(
      Provider<RemoveUserDataUseCaseFactoryImpl> removeUserDataUseCaseFactoryImplProvider) {
    return new ImportModule_Companion_RemoveExportedDataFactory(removeUserDataUseCaseFactoryImplProvider);
  }

  public static RemoveExportedDataUseCase removeExportedData(
      RemoveUserDataUseCaseFactoryImpl removeUserDataUseCaseFactoryImpl) {
    // Throws NullPointerException with this message if removeExportedData returns null, so get()
    // never yields null.
    return Preconditions.checkNotNull(ImportModule.Companion.removeExportedData(removeUserDataUseCaseFactoryImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
