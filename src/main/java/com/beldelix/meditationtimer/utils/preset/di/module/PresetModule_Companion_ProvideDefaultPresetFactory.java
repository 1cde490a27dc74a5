/*
 * Supplies the default Preset by resolving a Context on each get call and delegating to
 * PresetModule.Companion.provideDefaultPreset.
 */
package com.beldelix.meditationtimer.utils.preset.di.module;

import android.content.Context;

import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresetModule_Companion_ProvideDefaultPresetFactory implements Factory<Preset> {
  private final Provider<Context> contextProvider;

  public PresetModule_Companion_ProvideDefaultPresetFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preset get() {
    return provideDefaultPreset(contextProvider.get());
  }

  public static PresetModule_Companion_ProvideDefaultPresetFactory create(
      Provider<Context> contextProvider) {
    return new PresetModule_Companion_ProvideDefaultPresetFactory(contextProvider);
  }

  public static Preset provideDefaultPreset(Context context) {
    // The module method is declared non-nullable, so a null result is rejected here with a
    // NullPointerException carrying this message instead of surfacing later in code that uses the
    // preset.
    return Preconditions.checkNotNull(PresetModule.Companion.provideDefaultPreset(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
