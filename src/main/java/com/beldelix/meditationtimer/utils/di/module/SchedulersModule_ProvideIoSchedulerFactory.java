/*
 * Exposes SchedulersModule's IO Scheduler to Dagger as a Factory with no inputs. create() returns
 * one shared factory held in InstanceHolder, which the JVM initializes lazily on first access.
 * provideIoScheduler throws a NullPointerException with the given message if the module returns
 * null.
 */
package com.beldelix.meditationtimer.utils.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulersModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  public static SchedulersModule_ProvideIoSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideIoScheduler() {
    return Preconditions.checkNotNull(SchedulersModule.INSTANCE.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SchedulersModule_ProvideIoSchedulerFactory INSTANCE = new SchedulersModule_ProvideIoSchedulerFactory();
  }
}
