/*
 * Provides a WorkManager to Dagger by taking a Context from contextProvider on each get() and
 * handing it to TimerAppModule.Companion.provideWorkManager. The static provideWorkManager follows
 * the same path without a provider. If the companion returns null, checkNotNull throws a
 * NullPointerException with the shown message instead of injecting null.
 */
package com.beldelix.meditationtimer.utils.di.module;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerAppModule_Companion_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> contextProvider;

  public TimerAppModule_Companion_ProvideWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(contextProvider.get());
  }

  public static TimerAppModule_Companion_ProvideWorkManagerFactory create(
      Provider<Context> contextProvider) {
    return new TimerAppModule_Companion_ProvideWorkManagerFactory(contextProvider);
  }

  public static WorkManager provideWorkManager(Context context) {
    return Preconditions.checkNotNull(TimerAppModule.Companion.provideWorkManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
