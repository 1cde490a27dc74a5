/*
 * Supplies the user-settings SharedPreferences to the injection graph by resolving a Context on
 * each get call and passing it to SettingsModule.Companion.provideUserSettingsPreferences.
 */
package com.beldelix.meditationtimer.utils.settings.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_Companion_ProvideUserSettingsPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SettingsModule_Companion_ProvideUserSettingsPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideUserSettingsPreferences(contextProvider.get());
  }

  public static SettingsModule_Companion_ProvideUserSettingsPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new SettingsModule_Companion_ProvideUserSettingsPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideUserSettingsPreferences(Context context) {
    // The binding is not marked nullable, so Preconditions.checkNotNull throws a
    // NullPointerException with this message if the module returns null, rather than letting
    // consumers receive it.
    return Preconditions.checkNotNull(SettingsModule.Companion.provideUserSettingsPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
