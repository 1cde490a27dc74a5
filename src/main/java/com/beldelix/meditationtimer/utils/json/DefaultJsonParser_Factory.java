/*
 * Builds a DefaultJsonParser around a Gson instance taken from the stored provider at each get().
 * newInstance calls the constructor, so every call creates a new parser, while which Gson it wraps
 * depends on the provider.
 */
package com.beldelix.meditationtimer.utils.json;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultJsonParser_Factory implements Factory<DefaultJsonParser> {
  private final Provider<Gson> gsonProvider;

  public DefaultJsonParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DefaultJsonParser get() {
    return newInstance(gsonProvider.get());
  }

  public static DefaultJsonParser_Factory create(Provider<Gson> gsonProvider) {
    return new DefaultJsonParser_Factory(gsonProvider);
  }

  public static DefaultJsonParser newInstance(Gson gson) {
    return new DefaultJsonParser(gson);
  }
}
