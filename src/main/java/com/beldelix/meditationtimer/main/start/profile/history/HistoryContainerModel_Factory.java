/*
 * Builds a HistoryContainerModel for Dagger from four dependencies: a HistoryRecordsRepository, a
 * BadgeRepository, a BadgeMapper and a Scheduler. The constructor and create only keep the
 * providers, while get() pulls one value from each and passes them to newInstance, which calls the
 * HistoryContainerModel constructor. No value is held between calls, so each get() queries all
 * four providers again.
 */
package com.beldelix.meditationtimer.main.start.profile.history;

import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HistoryContainerModel_Factory implements Factory<HistoryContainerModel> {
  private final Provider<HistoryRecordsRepository> recordsRepositoryProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  private final Provider<BadgeMapper> mapperProvider;

  /**
   * This is the source of the Scheduler handed to the model as ioScheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  public HistoryContainerModel_Factory(
      Provider<HistoryRecordsRepository> recordsRepositoryProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<BadgeMapper> mapperProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.recordsRepositoryProvider = recordsRepositoryProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public HistoryContainerModel get() {
    // Arguments are evaluated left to right, so the providers are asked in order: records
    // repository, badge repository, mapper, scheduler.
    return newInstance(recordsRepositoryProvider.get(), badgeRepositoryProvider.get(), mapperProvider.get(), ioSchedulerProvider.get());
  }

  public static HistoryContainerModel_Factory create(
      Provider<HistoryRecordsRepository> recordsRepositoryProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<BadgeMapper> mapperProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new HistoryContainerModel_Factory(recordsRepositoryProvider, badgeRepositoryProvider, mapperProvider, ioSchedulerProvider);
  }

  public static HistoryContainerModel newInstance(
      HistoryRecordsRepository recordsRepository, BadgeRepository badgeRepository,
      BadgeMapper mapper, Scheduler ioScheduler) {
    // The four values are passed unchanged, in the constructor's parameter order.
    return new HistoryContainerModel(recordsRepository, badgeRepository, mapper, ioScheduler);
  }
}
