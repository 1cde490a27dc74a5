/*
 * Builds PresetCache objects for dependency injection: each get call pulls a SharedPreferences, a
 * default Preset and a JsonParser from their providers and passes them to newInstance, so every
 * call yields a new cache rather than a shared one. The static create and newInstance methods let
 * callers build the factory from providers, or construct the cache directly from values they
 * already hold.
 */
package com.beldelix.meditationtimer.utils.preset.data.cache;

import android.content.SharedPreferences;

import com.beldelix.meditationtimer.utils.json.JsonParser;
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresetCache_Factory implements Factory<PresetCache> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Preset> defaultPresetProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public PresetCache_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Preset> defaultPresetProvider, Provider<JsonParser> jsonParserProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.defaultPresetProvider = defaultPresetProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public PresetCache get() {
    // Providers are resolved in the order the PresetCache constructor takes them: preferences,
    // then default preset, then parser.
    return newInstance(sharedPreferencesProvider.get(), defaultPresetProvider.get(), jsonParserProvider.get());
  }

  public static PresetCache_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Preset> defaultPresetProvider, Provider<JsonParser> jsonParserProvider) {
    return new PresetCache_Factory(sharedPreferencesProvider, defaultPresetProvider, jsonParserProvider);
  }

  public static PresetCache newInstance(SharedPreferences sharedPreferences,
      Preset defaultPreset, JsonParser jsonParser) {
    return new PresetCache(sharedPreferences, defaultPreset, jsonParser);
  }
}
