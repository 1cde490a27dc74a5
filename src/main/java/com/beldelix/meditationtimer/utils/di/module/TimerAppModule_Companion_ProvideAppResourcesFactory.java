/*
 * Obtains the app's Resources for Dagger by asking contextProvider for a Context on each get() and
 * passing it to TimerAppModule.Companion.provideAppResources. The static provideAppResources can
 * be called with a Context directly. A null from the companion method is not passed on, because
 * checkNotNull throws a NullPointerException instead.
 */
package com.beldelix.meditationtimer.utils.di.module;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerAppModule_Companion_ProvideAppResourcesFactory implements Factory<Resources> {
  private final Provider<Context> contextProvider;

  public TimerAppModule_Companion_ProvideAppResourcesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideAppResources(contextProvider.get());
  }

  public static TimerAppModule_Companion_ProvideAppResourcesFactory create(
      Provider<Context> contextProvider) {
    return new TimerAppModule_Companion_ProvideAppResourcesFactory(contextProvider);
  }

  public static Resources provideAppResources(Context context) {
    return Preconditions.checkNotNull(TimerAppModule.Companion.provideAppResources(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
