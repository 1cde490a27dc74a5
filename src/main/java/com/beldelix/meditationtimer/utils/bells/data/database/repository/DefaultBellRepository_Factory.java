/*
 * Produces DefaultBellRepository objects from a DatabaseExecutor provider. create stores the
 * provider, and get() resolves an executor and builds the repository through newInstance.
 */
package com.beldelix.meditationtimer.utils.bells.data.database.repository;

import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBellRepository_Factory implements Factory<DefaultBellRepository> {
  private final Provider<DatabaseExecutor> executorProvider;

  public DefaultBellRepository_Factory(Provider<DatabaseExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public DefaultBellRepository get() {
    return newInstance(executorProvider.get());
  }

  public static DefaultBellRepository_Factory create(
      Provider<DatabaseExecutor> executorProvider) {
    return new DefaultBellRepository_Factory(executorProvider);
  }

  /**
   * Static path that skips the provider, so callers that already hold an executor can construct
   * the repository directly.
   */
  public static DefaultBellRepository newInstance(DatabaseExecutor executor) {
    return new DefaultBellRepository(executor);
  }
}
