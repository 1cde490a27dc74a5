/*
 * Builds StreakDateRepositoryImpl objects for Dagger. The two providers are stored once, and each
 * get() asks both for a value and passes the executor and mapper to the repository constructor
 * through newInstance, so every call returns a new repository.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.repository;

import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreakDateRepositoryImpl_Factory implements Factory<StreakDateRepositoryImpl> {
  private final Provider<DatabaseExecutor> databaseExecutorProvider;

  private final Provider<MeditationStreakMapper> meditationStreakMapperProvider;

  public StreakDateRepositoryImpl_Factory(Provider<DatabaseExecutor> databaseExecutorProvider,
      Provider<MeditationStreakMapper> meditationStreakMapperProvider) {
    this.databaseExecutorProvider = databaseExecutorProvider;
    this.meditationStreakMapperProvider = meditationStreakMapperProvider;
  }

  @Override
  public StreakDateRepositoryImpl get() {
    // The providers are read on every call, so whether repositories share one executor or mapper
    // depends on how those providers are scoped, not on this factory.
    return newInstance(databaseExecutorProvider.get(), meditationStreakMapperProvider.get());
  }

  public static StreakDateRepositoryImpl_Factory create(
      Provider<DatabaseExecutor> databaseExecutorProvider,
      Provider<MeditationStreakMapper> meditationStreakMapperProvider) {
    return new StreakDateRepositoryImpl_Factory(databaseExecutorProvider, meditationStreakMapperProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the repository without going through
   * any provider.
   */
  public static StreakDateRepositoryImpl newInstance(DatabaseExecutor databaseExecutor,
      MeditationStreakMapper meditationStreakMapper) {
    return new StreakDateRepositoryImpl(databaseExecutor, meditationStreakMapper);
  }
}
