/*
 * Builds the Gson instance for Dagger from a PresetWithBellsTypeAdapterFactory, which
 * presetWillBellsTypeAdapterFactoryProvider supplies on each get(). The adapter factory goes
 * straight to TimerAppModule.Companion.provideGson, and the result is checked so that a null
 * throws a NullPointerException rather than reaching injection sites. Nothing is cached, so each
 * get() goes through the companion method again.
 */
package com.beldelix.meditationtimer.utils.di.module;

import com.google.gson.Gson;
import com.beldelix.meditationtimer.utils.preset.PresetWithBellsTypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerAppModule_Companion_ProvideGsonFactory implements Factory<Gson> {
  private final Provider<PresetWithBellsTypeAdapterFactory> presetWillBellsTypeAdapterFactoryProvider;

  public TimerAppModule_Companion_ProvideGsonFactory(
      Provider<PresetWithBellsTypeAdapterFactory> presetWillBellsTypeAdapterFactoryProvider) {
    // Only the provider is stored, and no adapter factory is requested until get() runs.
    this.presetWillBellsTypeAdapterFactoryProvider = presetWillBellsTypeAdapterFactoryProvider;
  }

  @Override
  public Gson get() {
    return provideGson(presetWillBellsTypeAdapterFactoryProvider.get());
  }

  public static TimerAppModule_Companion_ProvideGsonFactory create(
      Provider<PresetWithBellsTypeAdapterFactory> presetWillBellsTypeAdapterFactoryProvider) {
    return new TimerAppModule_Companion_ProvideGsonFactory(presetWillBellsTypeAdapterFactoryProvider);
  }

  public static Gson provideGson(PresetWithBellsTypeAdapterFactory presetWillBellsTypeAdapterFactory) {
    return Preconditions.checkNotNull(TimerAppModule.Companion.provideGson(presetWillBellsTypeAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
