/*
 * Builds a BadgeMapper for the dependency graph: get() pulls a Context from the stored provider on
 * every call and passes it to newInstance, so each call yields a new mapper.
 */
package com.beldelix.meditationtimer.utils.badge.data.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeMapper_Factory implements Factory<BadgeMapper> {
  private final Provider<Context> contextProvider;

  public BadgeMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BadgeMapper get() {
    return newInstance(contextProvider.get());
  }

  public static BadgeMapper_Factory create(Provider<Context> contextProvider) {
    return new BadgeMapper_Factory(contextProvider);
  }

  public static BadgeMapper newInstance(Context context) {
    return new BadgeMapper(context);
  }
}
