/*
 * Supplies DefaultFileNameDateProvider instances to Dagger by reading a CurrentTimeProvider from
 * its provider on every get() and handing it to the constructor. newInstance lets callers build
 * the same object directly from a CurrentTimeProvider they already hold.
 */
package com.beldelix.meditationtimer.utils.date.provider.file;

import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFileNameDateProvider_Factory implements Factory<DefaultFileNameDateProvider> {
  private final Provider<CurrentTimeProvider> currentTimeProvider;

  public DefaultFileNameDateProvider_Factory(Provider<CurrentTimeProvider> currentTimeProvider) {
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public DefaultFileNameDateProvider get() {
    // No instance is kept, so each call constructs a new DefaultFileNameDateProvider.
    return newInstance(currentTimeProvider.get());
  }

  public static DefaultFileNameDateProvider_Factory create(
      Provider<CurrentTimeProvider> currentTimeProvider) {
    return new DefaultFileNameDateProvider_Factory(currentTimeProvider);
  }

  public static DefaultFileNameDateProvider newInstance(CurrentTimeProvider currentTimeProvider) {
    return new DefaultFileNameDateProvider(currentTimeProvider);
  }
}
