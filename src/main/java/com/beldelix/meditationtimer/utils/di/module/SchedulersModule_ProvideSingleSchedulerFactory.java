/*
 * Delivers the single Scheduler from SchedulersModule.INSTANCE to Dagger without any dependencies.
 * Since nothing is stored per factory, create() returns the one InstanceHolder instance, built
 * when the holder class is first loaded. checkNotNull rejects a null module result by throwing a
 * NullPointerException with the shown message.
 */
package com.beldelix.meditationtimer.utils.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideSingleSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSingleScheduler();
  }

  public static SchedulersModule_ProvideSingleSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSingleScheduler() {
    return Preconditions.checkNotNull(SchedulersModule.INSTANCE.provideSingleScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideSingleSchedulerFactory INSTANCE = new SchedulersModule_ProvideSingleSchedulerFactory();
  }
}
