/*
 * Provides a DownloadManager to Dagger through TimerAppModule.Companion.provideCsvManager, fed
 * with a Context taken from contextProvider on every get(). The static provideCsvManager accepts a
 * Context directly for callers that already hold one. A null DownloadManager from the companion
 * causes checkNotNull to throw a NullPointerException.
 */
package com.beldelix.meditationtimer.utils.di.module;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerAppModule_Companion_ProvideCsvManagerFactory implements Factory<DownloadManager> {
  private final Provider<Context> contextProvider;

  public TimerAppModule_Companion_ProvideCsvManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    return provideCsvManager(contextProvider.get());
  }

  public static TimerAppModule_Companion_ProvideCsvManagerFactory create(
      Provider<Context> contextProvider) {
    return new TimerAppModule_Companion_ProvideCsvManagerFactory(contextProvider);
  }

  public static DownloadManager provideCsvManager(Context context) {
    return Preconditions.checkNotNull(TimerAppModule.Companion.provideCsvManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
