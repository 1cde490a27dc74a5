/*
 * Creates GoalSettingsRepositoryImpl objects for Dagger from a SharedPreferences provider held in
 * a field; get() resolves the preferences and forwards them to newInstance, which calls the
 * repository constructor.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.goal;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalSettingsRepositoryImpl_Factory implements Factory<GoalSettingsRepositoryImpl> {
  /**
   * Read on every get() call, not at construction, so the preferences are resolved only when a
   * repository is requested.
   */
  private final Provider<SharedPreferences> goalsSharedPreferencesProvider;

  public GoalSettingsRepositoryImpl_Factory(
      Provider<SharedPreferences> goalsSharedPreferencesProvider) {
    this.goalsSharedPreferencesProvider = goalsSharedPreferencesProvider;
  }

  @Override
  public GoalSettingsRepositoryImpl get() {
    return newInstance(goalsSharedPreferencesProvider.get());
  }

  public static GoalSettingsRepositoryImpl_Factory create(
      Provider<SharedPreferences> goalsSharedPreferencesProvider) {
    return new GoalSettingsRepositoryImpl_Factory(goalsSharedPreferencesProvider);
  }

  public static GoalSettingsRepositoryImpl newInstance(
      SharedPreferences goalsSharedPreferences) {
    return new GoalSettingsRepositoryImpl(goalsSharedPreferences);
  }
}
