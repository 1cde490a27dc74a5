/*
 * Builds ProfileModel instances for Dagger. The constructor stores four Provider fields. Each
 * get() call pulls one value from every provider and passes them to newInstance, which calls the
 * ProfileModel constructor. create is the static way to wrap the providers into a factory, and
 * newInstance builds a model from values the caller already holds. Whether the repositories or the
 * scheduler are shared between calls depends on the bound providers, not on this class.
 */
package com.beldelix.meditationtimer.main.start.profile;

import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfileModel_Factory implements Factory<ProfileModel> {
  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider;

  private final Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ProfileModel_Factory(Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.historyRecordsRepositoryProvider = historyRecordsRepositoryProvider;
    this.dailyGoalStatusRepositoryProvider = dailyGoalStatusRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ProfileModel get() {
    // Each provider is resolved once per call, and the values are passed positionally in
    // constructor order: user settings, history records, daily goal status, then the scheduler.
    return newInstance(userSettingsRepositoryProvider.get(), historyRecordsRepositoryProvider.get(), dailyGoalStatusRepositoryProvider.get(), schedulerProvider.get());
  }

  public static ProfileModel_Factory create(
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ProfileModel_Factory(userSettingsRepositoryProvider, historyRecordsRepositoryProvider, dailyGoalStatusRepositoryProvider, schedulerProvider);
  }

  /**
   * Builds a ProfileModel directly from resolved values without consulting any provider, so no
   * injection lookup happens here.
   */
  public static ProfileModel newInstance(UserSettingsRepository userSettingsRepository,
      HistoryRecordsRepository historyRecordsRepository,
      DailyGoalStatusRepository dailyGoalStatusRepository, Scheduler scheduler) {
    return new ProfileModel(userSettingsRepository, historyRecordsRepository, dailyGoalStatusRepository, scheduler);
  }
}
