/*
 * Constructs DailyGoalRepositoryImpl for Dagger from five dependencies: SharedPreferences storage,
 * an RxJava Scheduler, a StreakDateRepository, a CalendarProvider and a Flowable stream of
 * HistoryRecord lists. The providers are stored at construction and resolved only when get is
 * called. get then passes the resolved values straight to newInstance, so each get yields a new
 * repository. create is a static alternative to the public constructor for wiring the providers.
 */
package com.beldelix.meditationtimer.utils.goal.repository;

import android.content.SharedPreferences;

import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProvider;
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord;
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository;

import dagger.internal.Factory;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Provider;

public final class DailyGoalRepositoryImpl_Factory implements Factory<DailyGoalRepositoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<StreakDateRepository> dateStreakDateRepositoryProvider;

  private final Provider<CalendarProvider> calendarProvider;

  /**
   * Provides a Flowable of history record lists, so the repository receives a stream rather than a
   * one-time snapshot. The Flowable object itself is obtained once per get call.
   */
  private final Provider<Flowable<List<HistoryRecord>>> liveHistoryRecordsProvider;

  public DailyGoalRepositoryImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<StreakDateRepository> dateStreakDateRepositoryProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<Flowable<List<HistoryRecord>>> liveHistoryRecordsProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.dateStreakDateRepositoryProvider = dateStreakDateRepositoryProvider;
    this.calendarProvider = calendarProvider;
    this.liveHistoryRecordsProvider = liveHistoryRecordsProvider;
  }

  @Override
  public DailyGoalRepositoryImpl get() {
    // Argument order must match DailyGoalRepositoryImpl's constructor. Every parameter type is
    // distinct, so a mismatch fails to compile rather than silently miswiring a dependency.
    return newInstance(
        sharedPreferencesProvider.get(),
        schedulerProvider.get(),
        dateStreakDateRepositoryProvider.get(),
        calendarProvider.get(),
        liveHistoryRecordsProvider.get());
  }

  public static DailyGoalRepositoryImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<StreakDateRepository> dateStreakDateRepositoryProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<Flowable<List<HistoryRecord>>> liveHistoryRecordsProvider) {
    return new DailyGoalRepositoryImpl_Factory(
        sharedPreferencesProvider,
        schedulerProvider,
        dateStreakDateRepositoryProvider,
        calendarProvider,
        liveHistoryRecordsProvider);
  }

  /**
   * Direct construction path for values that are already resolved; nothing here checks for null.
   */
  public static DailyGoalRepositoryImpl newInstance(SharedPreferences sharedPreferences,
      Scheduler scheduler, StreakDateRepository dateStreakDateRepository,
      CalendarProvider calendarProvider,
      Flowable<List<HistoryRecord>> liveHistoryRecords) {
    return new DailyGoalRepositoryImpl(sharedPreferences, scheduler, dateStreakDateRepository, calendarProvider, liveHistoryRecords);
  }
}
