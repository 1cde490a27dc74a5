/*
 * Supplies a ContentResolver to Dagger: get() reads a Context from contextProvider, then
 * provideContentResolver delegates to TimerAppModule.Companion and checks the result. Nothing is
 * cached, so each get() repeats the lookup, and whether callers share one resolver depends on the
 * companion method. A null result raises a NullPointerException.
 */
package com.beldelix.meditationtimer.utils.di.module;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerAppModule_Companion_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public TimerAppModule_Companion_ProvideContentResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }

  public static TimerAppModule_Companion_ProvideContentResolverFactory create(
      Provider<Context> contextProvider) {
    return new TimerAppModule_Companion_ProvideContentResolverFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    return Preconditions.checkNotNull(TimerAppModule.Companion.provideContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
