/*
 * Supplies DataCheckFactoryImpl objects to Dagger, each built around a MediaStoreHelper pulled
 * from the provider held since construction; create and the constructor both just wrap that
 * provider.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check.factory;

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCheckFactoryImpl_Factory implements Factory<DataCheckFactoryImpl> {
  private final Provider<MediaStoreHelper> mediaStoreHelperProvider;

  public DataCheckFactoryImpl_Factory(Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    this.mediaStoreHelperProvider = mediaStoreHelperProvider;
  }

  @Override
  public DataCheckFactoryImpl get() {
    // A new DataCheckFactoryImpl per call; the provider is queried each time, and nothing is
    // cached here.
    return newInstance(mediaStoreHelperProvider.get());
  }

  public static DataCheckFactoryImpl_Factory create(
      Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    return new DataCheckFactoryImpl_Factory(mediaStoreHelperProvider);
  }

  public static DataCheckFactoryImpl newInstance(MediaStoreHelper mediaStoreHelper) {
    return new DataCheckFactoryImpl(mediaStoreHelper);
  }
}
