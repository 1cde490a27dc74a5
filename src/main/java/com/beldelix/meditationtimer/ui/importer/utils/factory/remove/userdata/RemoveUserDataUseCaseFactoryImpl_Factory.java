/*
 * Supplies RemoveUserDataUseCaseFactoryImpl objects to Dagger, each given a MediaStoreHelper from
 * the provider stored at construction. get pulls from that provider and forwards to newInstance,
 * which callers can also use directly with a helper of their own.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata;

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveUserDataUseCaseFactoryImpl_Factory implements Factory<RemoveUserDataUseCaseFactoryImpl> {
  private final Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider;

  public RemoveUserDataUseCaseFactoryImpl_Factory(
      Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider) {
    this.downloadsMediaStoreHelperProvider = downloadsMediaStoreHelperProvider;
  }

  @Override
  public RemoveUserDataUseCaseFactoryImpl get() {
    // Each call yields a new object; the provider is read on every call rather than once.
    return newInstance(downloadsMediaStoreHelperProvider.get());
  }

  public static RemoveUserDataUseCaseFactoryImpl_Factory create(
      Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider) {
    return new RemoveUserDataUseCaseFactoryImpl_Factory(downloadsMediaStoreHelperProvider);
  }

  /**
   * Bypasses the provider entirely; the helper given here is passed straight to the constructor.
   */
  public static RemoveUserDataUseCaseFactoryImpl newInstance(
      MediaStoreHelper downloadsMediaStoreHelper) {
    return new RemoveUserDataUseCaseFactoryImpl(downloadsMediaStoreHelper);
  }
}
