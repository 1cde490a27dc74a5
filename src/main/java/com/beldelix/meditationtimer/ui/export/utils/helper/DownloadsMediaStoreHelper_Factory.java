/*
 * Builds DownloadsMediaStoreHelper objects for Dagger: the constructor only stores a
 * ContentResolver provider, and each get() asks that provider for a resolver and passes it to
 * newInstance.
 */
package com.beldelix.meditationtimer.ui.export.utils.helper;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadsMediaStoreHelper_Factory implements Factory<DownloadsMediaStoreHelper> {
  private final Provider<ContentResolver> contentResolverProvider;

  public DownloadsMediaStoreHelper_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public DownloadsMediaStoreHelper get() {
    return newInstance(contentResolverProvider.get());
  }

  public static DownloadsMediaStoreHelper_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new DownloadsMediaStoreHelper_Factory(contentResolverProvider);
  }

  /**
   * Each call constructs a new helper, and callers that already hold a resolver can use it without
   * any provider.
   */
  public static DownloadsMediaStoreHelper newInstance(ContentResolver contentResolver) {
    return new DownloadsMediaStoreHelper(contentResolver);
  }
}
