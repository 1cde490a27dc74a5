/*
 * Constructs DailyGoalStatusRepositoryImpl for Dagger from a DailyGoalRepository, a
 * CalendarProvider and a HistoryRecordsRepository. The three providers are captured in the
 * constructor and resolved only inside get, which forwards them to newInstance. A new status
 * repository is therefore built on every get call. create and the public constructor are
 * equivalent ways to wire the providers.
 */
package com.beldelix.meditationtimer.utils.goal.status.repository;

import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProvider;
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyGoalStatusRepositoryImpl_Factory implements Factory<DailyGoalStatusRepositoryImpl> {
  private final Provider<DailyGoalRepository> dailyGoalRepositoryProvider;

  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<HistoryRecordsRepository> recordsRepositoryProvider;

  public DailyGoalStatusRepositoryImpl_Factory(
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<HistoryRecordsRepository> recordsRepositoryProvider) {
    this.dailyGoalRepositoryProvider = dailyGoalRepositoryProvider;
    this.calendarProvider = calendarProvider;
    this.recordsRepositoryProvider = recordsRepositoryProvider;
  }

  @Override
  public DailyGoalStatusRepositoryImpl get() {
    // Providers are resolved left to right, in constructor order. An exception from one of them
    // stops construction before the later ones are queried.
    return newInstance(
        dailyGoalRepositoryProvider.get(), calendarProvider.get(), recordsRepositoryProvider.get());
  }

  public static DailyGoalStatusRepositoryImpl_Factory create(
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<HistoryRecordsRepository> recordsRepositoryProvider) {
    return new DailyGoalStatusRepositoryImpl_Factory(dailyGoalRepositoryProvider, calendarProvider, recordsRepositoryProvider);
  }

  /**
   * Builds the repository from already-resolved instances, bypassing Provider lookup entirely.
   */
  public static DailyGoalStatusRepositoryImpl newInstance(
      DailyGoalRepository dailyGoalRepository, CalendarProvider calendarProvider,
      HistoryRecordsRepository recordsRepository) {
    return new DailyGoalStatusRepositoryImpl(dailyGoalRepository, calendarProvider, recordsRepository);
  }
}
