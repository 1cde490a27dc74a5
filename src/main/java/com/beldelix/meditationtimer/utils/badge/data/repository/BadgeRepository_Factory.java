/*
 * Supplies BadgeRepository objects. create wraps a PreferenceManager provider, and each get()
 * resolves that provider and passes the result to newInstance.
 */
package com.beldelix.meditationtimer.utils.badge.data.repository;

import com.beldelix.meditationtimer.utils.preferences.manager.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeRepository_Factory implements Factory<BadgeRepository> {
  private final Provider<PreferenceManager> prefsManagerProvider;

  public BadgeRepository_Factory(Provider<PreferenceManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public BadgeRepository get() {
    // The provider is queried on every call, so whether repositories share one PreferenceManager
    // depends on how that provider is scoped.
    return newInstance(prefsManagerProvider.get());
  }

  public static BadgeRepository_Factory create(Provider<PreferenceManager> prefsManagerProvider) {
    return new BadgeRepository_Factory(prefsManagerProvider);
  }

  public static BadgeRepository newInstance(PreferenceManager prefsManager) {
    return new BadgeRepository(prefsManager);
  }
}
