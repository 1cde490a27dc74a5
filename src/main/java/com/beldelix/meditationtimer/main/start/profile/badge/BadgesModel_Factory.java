/*
 * Builds BadgesModel instances for Dagger. The constructor stores four providers, and each get()
 * resolves them all and passes the results to newInstance, which calls the BadgesModel
 * constructor. create wraps the providers into a factory, while newInstance builds a model from
 * values that are already resolved.
 */
package com.beldelix.meditationtimer.main.start.profile.badge;

import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BadgesModel_Factory implements Factory<BadgesModel> {
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Supplies the badge repository. History records come from a separate provider, so the model
   * receives both badge data and history data.
   */
  private final Provider<BadgeRepository> repositoryProvider;

  private final Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider;

  private final Provider<BadgeMapper> mapperProvider;

  public BadgesModel_Factory(Provider<Scheduler> schedulerProvider,
      Provider<BadgeRepository> repositoryProvider,
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<BadgeMapper> mapperProvider) {
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.historyRecordsRepositoryProvider = historyRecordsRepositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public BadgesModel get() {
    // The scheduler comes first here, unlike in ProfileModel where it is last. The arguments
    // follow the BadgesModel constructor order exactly.
    return newInstance(schedulerProvider.get(), repositoryProvider.get(), historyRecordsRepositoryProvider.get(), mapperProvider.get());
  }

  public static BadgesModel_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<BadgeRepository> repositoryProvider,
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<BadgeMapper> mapperProvider) {
    return new BadgesModel_Factory(schedulerProvider, repositoryProvider, historyRecordsRepositoryProvider, mapperProvider);
  }

  public static BadgesModel newInstance(Scheduler scheduler, BadgeRepository repository,
      HistoryRecordsRepository historyRecordsRepository, BadgeMapper mapper) {
    return new BadgesModel(scheduler, repository, historyRecordsRepository, mapper);
  }
}
