/*
 * Dagger factory for DefaultPresetsRepository. It keeps providers for a DatabaseExecutor and a
 * PresetMapper, and each get pulls one of each and passes them to the repository constructor.
 * Callers that already hold both objects can use newInstance and skip the providers.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories;

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapper;
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPresetsRepository_Factory implements Factory<DefaultPresetsRepository> {
  private final Provider<DatabaseExecutor> executorProvider;

  private final Provider<PresetMapper> presetMapperProvider;

  public DefaultPresetsRepository_Factory(Provider<DatabaseExecutor> executorProvider,
      Provider<PresetMapper> presetMapperProvider) {
    this.executorProvider = executorProvider;
    this.presetMapperProvider = presetMapperProvider;
  }

  @Override
  public DefaultPresetsRepository get() {
    // Both providers are queried on every call. Whether repositories share an executor or mapper
    // therefore depends on how those providers are scoped.
    return newInstance(executorProvider.get(), presetMapperProvider.get());
  }

  public static DefaultPresetsRepository_Factory create(
      Provider<DatabaseExecutor> executorProvider, Provider<PresetMapper> presetMapperProvider) {
    // A new factory wrapping the given providers is made on each call. Nothing is cached, unlike
    // the no-argument mapper factory.
    return new DefaultPresetsRepository_Factory(executorProvider, presetMapperProvider);
  }

  public static DefaultPresetsRepository newInstance(DatabaseExecutor executor,
      PresetMapper presetMapper) {
    return new DefaultPresetsRepository(executor, presetMapper);
  }
}
