/*
 * Builds DataCheckMediaStore objects for Dagger, giving each a MediaStoreHelper taken from the
 * stored provider. create wraps a provider in a new factory, and newInstance lets callers pass the
 * helper directly.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check;

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCheckMediaStore_Factory implements Factory<DataCheckMediaStore> {
  private final Provider<MediaStoreHelper> mediaStoreHelperProvider;

  public DataCheckMediaStore_Factory(Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    this.mediaStoreHelperProvider = mediaStoreHelperProvider;
  }

  @Override
  public DataCheckMediaStore get() {
    // The provider is asked for a helper on every call, so whether built objects share one helper
    // depends on that provider's scope.
    return newInstance(mediaStoreHelperProvider.get());
  }

  public static DataCheckMediaStore_Factory create(
      Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    return new DataCheckMediaStore_Factory(mediaStoreHelperProvider);
  }

  public static DataCheckMediaStore newInstance(MediaStoreHelper mediaStoreHelper) {
    return new DataCheckMediaStore(mediaStoreHelper);
  }
}
