/*
 * Supplies RemoveExportedUserDataUseCaseImpl objects, whose single dependency is a
 * MediaStoreHelper taken from a Dagger provider. Unlike the import factories beside it, this one
 * involves no JsonFileImporter. get resolves the helper and passes it to newInstance, while create
 * and the constructor only store the provider.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.data;

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveExportedUserDataUseCaseImpl_Factory implements Factory<RemoveExportedUserDataUseCaseImpl> {
  private final Provider<MediaStoreHelper> downloadMediaStoreHelperProvider;

  public RemoveExportedUserDataUseCaseImpl_Factory(
      Provider<MediaStoreHelper> downloadMediaStoreHelperProvider) {
    this.downloadMediaStoreHelperProvider = downloadMediaStoreHelperProvider;
  }

  @Override
  public RemoveExportedUserDataUseCaseImpl get() {
    // The helper provider is asked again on every call, and a new use case wraps whatever it
    // returns.
    return newInstance(downloadMediaStoreHelperProvider.get());
  }

  public static RemoveExportedUserDataUseCaseImpl_Factory create(
      Provider<MediaStoreHelper> downloadMediaStoreHelperProvider) {
    return new RemoveExportedUserDataUseCaseImpl_Factory(downloadMediaStoreHelperProvider);
  }

  public static RemoveExportedUserDataUseCaseImpl newInstance(
      MediaStoreHelper downloadMediaStoreHelper) {
    return new RemoveExportedUserDataUseCaseImpl(downloadMediaStoreHelper);
  }
}
