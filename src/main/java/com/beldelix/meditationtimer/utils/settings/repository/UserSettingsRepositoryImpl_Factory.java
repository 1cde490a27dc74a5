/*
 * Builds UserSettingsRepositoryImpl instances, each from a Context resolved through the injected
 * provider when get runs; create wraps a provider into a new factory, and newInstance constructs
 * the repository directly.
 */
package com.beldelix.meditationtimer.utils.settings.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsRepositoryImpl_Factory implements Factory<UserSettingsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public UserSettingsRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSettingsRepositoryImpl get() {
    // A constructor call cannot return null, so no Preconditions check is needed here as in the
    // module-backed factories.
    return newInstance(contextProvider.get());
  }

  public static UserSettingsRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new UserSettingsRepositoryImpl_Factory(contextProvider);
  }

  public static UserSettingsRepositoryImpl newInstance(Context context) {
    return new UserSettingsRepositoryImpl(context);
  }
}
