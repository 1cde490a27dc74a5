/*
 * Builds DatabaseExecutor objects for Dagger's injection graph from two providers, one for the
 * AppDatabase and one for the RxJava Scheduler. Each get() call pulls a value from both providers
 * and passes them to newInstance, so no instance is cached here and any scoping depends on whoever
 * wraps this factory.
 */
package com.beldelix.meditationtimer.utils.database.executor;

import com.beldelix.meditationtimer.utils.database.AppDatabase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DatabaseExecutor_Factory implements Factory<DatabaseExecutor> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DatabaseExecutor_Factory(Provider<AppDatabase> databaseProvider,
      Provider<Scheduler> schedulerProvider) {
    this.databaseProvider = databaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DatabaseExecutor get() {
    // Java evaluates arguments left to right, so the database is requested before the scheduler,
    // matching the constructor's parameter order.
    return newInstance(databaseProvider.get(), schedulerProvider.get());
  }

  public static DatabaseExecutor_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<Scheduler> schedulerProvider) {
    return new DatabaseExecutor_Factory(databaseProvider, schedulerProvider);
  }

  public static DatabaseExecutor newInstance(AppDatabase database, Scheduler scheduler) {
    return new DatabaseExecutor(database, scheduler);
  }
}
