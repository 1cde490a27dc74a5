/*
 * Builds an ImportTextProviderImpl from Android Resources. get() resolves Resources through the
 * stored provider, and newInstance passes them to the constructor, producing a new object on every
 * call.
 */
package com.beldelix.meditationtimer.utils.importer.provider;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportTextProviderImpl_Factory implements Factory<ImportTextProviderImpl> {
  private final Provider<Resources> resourcesProvider;

  public ImportTextProviderImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ImportTextProviderImpl get() {
    return newInstance(resourcesProvider.get());
  }

  public static ImportTextProviderImpl_Factory create(Provider<Resources> resourcesProvider) {
    return new ImportTextProviderImpl_Factory(resourcesProvider);
  }

  /**
   * Usable directly when Resources are already at hand, bypassing the provider.
   */
  public static ImportTextProviderImpl newInstance(Resources resources) {
    return new ImportTextProviderImpl(resources);
  }
}
