/*
 * Supplies a SharedPreferences instance produced by
 * PresetModule.Companion.providePresetCachePreferences from a Context resolved on each get call;
 * it is the preferences type that PresetCache_Factory takes.
 */
package com.beldelix.meditationtimer.utils.preset.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresetModule_Companion_ProvidePresetCachePreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PresetModule_Companion_ProvidePresetCachePreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePresetCachePreferences(contextProvider.get());
  }

  public static PresetModule_Companion_ProvidePresetCachePreferencesFactory create(
      Provider<Context> contextProvider) {
    return new PresetModule_Companion_ProvidePresetCachePreferencesFactory(contextProvider);
  }

  public static SharedPreferences providePresetCachePreferences(Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so consumers can rely on a non-null preferences object.
    return Preconditions.checkNotNull(PresetModule.Companion.providePresetCachePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
