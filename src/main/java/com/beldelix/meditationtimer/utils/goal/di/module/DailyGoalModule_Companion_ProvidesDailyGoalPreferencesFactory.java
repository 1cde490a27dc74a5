/*
 * Exposes the daily goal SharedPreferences to Dagger by forwarding the Application to
 * DailyGoalModule.Companion.providesDailyGoalPreferences. The Application is fetched from its
 * Provider on every get. The result is rejected if null, because that provider method is not
 * marked nullable.
 */
package com.beldelix.meditationtimer.utils.goal.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesDailyGoalPreferences(applicationProvider.get());
  }

  public static DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory(applicationProvider);
  }

  public static SharedPreferences providesDailyGoalPreferences(Application application) {
    // A null result throws a NullPointerException carrying this message, instead of passing null
    // on to dependents.
    return Preconditions.checkNotNull(
        DailyGoalModule.Companion.providesDailyGoalPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
