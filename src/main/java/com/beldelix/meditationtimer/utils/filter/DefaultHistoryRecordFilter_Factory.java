/*
 * Builds DefaultHistoryRecordFilter objects for Dagger from a single CurrentTimeProvider
 * dependency. get() resolves the provider and forwards the value to newInstance, which calls the
 * filter constructor; create() wraps a Provider in a new factory.
 */
package com.beldelix.meditationtimer.utils.filter;

import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultHistoryRecordFilter_Factory implements Factory<DefaultHistoryRecordFilter> {
  private final Provider<CurrentTimeProvider> currentTimeProvider;

  public DefaultHistoryRecordFilter_Factory(
      Provider<CurrentTimeProvider> currentTimeProvider) {
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public DefaultHistoryRecordFilter get() {
    // A new filter is made on each call; whether the CurrentTimeProvider is shared between filters
    // depends on how its Provider is scoped.
    return newInstance(currentTimeProvider.get());
  }

  public static DefaultHistoryRecordFilter_Factory create(
      Provider<CurrentTimeProvider> currentTimeProvider) {
    return new DefaultHistoryRecordFilter_Factory(currentTimeProvider);
  }

  public static DefaultHistoryRecordFilter newInstance(CurrentTimeProvider currentTimeProvider) {
    return new DefaultHistoryRecordFilter(currentTimeProvider);
  }
}
