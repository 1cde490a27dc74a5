/*
 * Builds DefaultCsvFileReader objects for Dagger. The factory keeps a Provider for the
 * ContentResolver and one for ImportTextProviderImpl, and get() resolves both and passes them to
 * newInstance, which calls the reader's constructor. create() wraps the two providers in a new
 * factory; newInstance skips the providers when the dependencies are already at hand.
 */
package com.beldelix.meditationtimer.utils.files;

import android.content.ContentResolver;

import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCsvFileReader_Factory implements Factory<DefaultCsvFileReader> {
  private final Provider<ContentResolver> contentResolverProvider;

  /**
   * Typed to the concrete ImportTextProviderImpl rather than an interface, so the graph must be
   * able to supply that exact class; its value becomes the reader's second constructor argument.
   */
  private final Provider<ImportTextProviderImpl> errorTextProvider;

  public DefaultCsvFileReader_Factory(Provider<ContentResolver> contentResolverProvider,
      Provider<ImportTextProviderImpl> errorTextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.errorTextProvider = errorTextProvider;
  }

  @Override
  public DefaultCsvFileReader get() {
    return newInstance(contentResolverProvider.get(), errorTextProvider.get());
  }

  public static DefaultCsvFileReader_Factory create(Provider<ContentResolver> contentResolverProvider,
      Provider<ImportTextProviderImpl> errorTextProvider) {
    return new DefaultCsvFileReader_Factory(contentResolverProvider, errorTextProvider);
  }

  public static DefaultCsvFileReader newInstance(ContentResolver contentResolver,
      ImportTextProviderImpl errorTextProvider) {
    return new DefaultCsvFileReader(contentResolver, errorTextProvider);
  }
}
