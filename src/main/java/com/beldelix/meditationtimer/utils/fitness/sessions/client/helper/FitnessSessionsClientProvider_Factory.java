/*
 * Builds FitnessSessionsClientProvider objects for Dagger from a Context. get() resolves the
 * Context Provider and passes the result to newInstance, which calls the constructor; create()
 * wraps a Provider in a new factory.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.client.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FitnessSessionsClientProvider_Factory implements Factory<FitnessSessionsClientProvider> {
  private final Provider<Context> contextProvider;

  public FitnessSessionsClientProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FitnessSessionsClientProvider get() {
    // No instance is cached here, so every call produces a separate client provider.
    return newInstance(contextProvider.get());
  }

  public static FitnessSessionsClientProvider_Factory create(Provider<Context> contextProvider) {
    return new FitnessSessionsClientProvider_Factory(contextProvider);
  }

  public static FitnessSessionsClientProvider newInstance(Context context) {
    return new FitnessSessionsClientProvider(context);
  }
}
