/*
 * Builds a HistoryRecordsRepositoryImpl for dependency injection. get() pulls a DatabaseExecutor
 * from the held provider at call time and passes it to newInstance, which calls the constructor,
 * so each get() yields a new repository.
 */
package com.beldelix.meditationtimer.utils.history.data.database.repository;

import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRecordsRepositoryImpl_Factory implements Factory<HistoryRecordsRepositoryImpl> {
  /**
   * Read on every get(), not at construction, so the executor is resolved only when a repository
   * is requested.
   */
  private final Provider<DatabaseExecutor> executorProvider;

  public HistoryRecordsRepositoryImpl_Factory(Provider<DatabaseExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public HistoryRecordsRepositoryImpl get() {
    return newInstance(executorProvider.get());
  }

  public static HistoryRecordsRepositoryImpl_Factory create(
      Provider<DatabaseExecutor> executorProvider) {
    return new HistoryRecordsRepositoryImpl_Factory(executorProvider);
  }

  public static HistoryRecordsRepositoryImpl newInstance(DatabaseExecutor executor) {
    return new HistoryRecordsRepositoryImpl(executor);
  }
}
