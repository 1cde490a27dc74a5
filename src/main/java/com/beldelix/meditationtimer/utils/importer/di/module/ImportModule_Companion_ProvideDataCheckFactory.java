/*
 * Supplies a DataCheck by handing a DataCheckFactory, taken from the stored provider when get()
 * runs, to ImportModule.Companion.provideDataCheck. The static provideDataCheck can also be called
 * directly with a factory in hand, and either way a null result is rejected.
 */
package com.beldelix.meditationtimer.utils.importer.di.module;

import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck;
import com.beldelix.meditationtimer.ui.importer.utils.check.factory.DataCheckFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportModule_Companion_ProvideDataCheckFactory implements Factory<DataCheck> {
  private final Provider<DataCheckFactory> dataCheckFactoryProvider;

  public ImportModule_Companion_ProvideDataCheckFactory(
      Provider<DataCheckFactory> dataCheckFactoryProvider) {
    this.dataCheckFactoryProvider = dataCheckFactoryProvider;
  }

  @Override
  public DataCheck get() {
    return provideDataCheck(dataCheckFactoryProvider.get());
  }

  public static ImportModule_Companion_ProvideDataCheckFactory create(
      Provider<DataCheckFactory> dataCheckFactoryProvider) {
    return new ImportModule_Companion_ProvideDataCheckFactory(dataCheckFactoryProvider);
  }

  public static DataCheck provideDataCheck(DataCheckFactory dataCheckFactory) {
    // checkNotNull throws NullPointerException carrying the given message if the module method
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(ImportModule.Companion.provideDataCheck(dataCheckFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
