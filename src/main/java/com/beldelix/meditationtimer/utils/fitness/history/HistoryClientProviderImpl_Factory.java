/*
 * Builds HistoryClientProviderImpl objects for Dagger from a Context. get() resolves the Context
 * Provider and hands the value to newInstance, which calls the constructor; create() wraps a
 * Provider in a new factory.
 */
package com.beldelix.meditationtimer.utils.fitness.history;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryClientProviderImpl_Factory implements Factory<HistoryClientProviderImpl> {
  private final Provider<Context> contextProvider;

  public HistoryClientProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HistoryClientProviderImpl get() {
    // Each call builds a new object; no instance is cached here.
    return newInstance(contextProvider.get());
  }

  public static HistoryClientProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new HistoryClientProviderImpl_Factory(contextProvider);
  }

  public static HistoryClientProviderImpl newInstance(Context context) {
    return new HistoryClientProviderImpl(context);
  }
}
