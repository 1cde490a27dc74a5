/*
 * Hands the main Scheduler from the SchedulersModule singleton to Dagger, with get() and the
 * static provideMainScheduler both routing to the module. The factory holds no state, so create()
 * reuses a single lazily loaded instance from InstanceHolder. A null from the module fails fast
 * with a NullPointerException.
 */
package com.beldelix.meditationtimer.utils.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public static SchedulersModule_ProvideMainSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideMainScheduler() {
    return Preconditions.checkNotNull(SchedulersModule.INSTANCE.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideMainSchedulerFactory INSTANCE = new SchedulersModule_ProvideMainSchedulerFactory();
  }
}
