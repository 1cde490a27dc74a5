/*
 * Builds AchievementPresenter instances for Dagger. get() resolves a ProgressFormatter, the
 * AchievementContract.Model and a Scheduler from the stored providers and passes them to
 * newInstance, which calls the presenter constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement;

import com.beldelix.meditationtimer.utils.progress.ProgressFormatter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AchievementPresenter_Factory implements Factory<AchievementPresenter> {
  private final Provider<ProgressFormatter> progressFormatterProvider;

  /**
   * The model is requested through the AchievementContract.Model interface, so the presenter
   * receives whatever implementation the injection setup binds to that interface.
   */
  private final Provider<AchievementContract.Model> modelProvider;

  private final Provider<Scheduler> schedulerProvider;

  public AchievementPresenter_Factory(Provider<ProgressFormatter> progressFormatterProvider,
      Provider<AchievementContract.Model> modelProvider, Provider<Scheduler> schedulerProvider) {
    this.progressFormatterProvider = progressFormatterProvider;
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AchievementPresenter get() {
    return newInstance(progressFormatterProvider.get(), modelProvider.get(), schedulerProvider.get());
  }

  public static AchievementPresenter_Factory create(
      Provider<ProgressFormatter> progressFormatterProvider,
      Provider<AchievementContract.Model> modelProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AchievementPresenter_Factory(progressFormatterProvider, modelProvider, schedulerProvider);
  }

  /**
   * Builds a presenter from values that are already resolved, without touching the providers. The
   * arguments go in this order: formatter, model, scheduler.
   */
  public static AchievementPresenter newInstance(ProgressFormatter progressFormatter,
      AchievementContract.Model model, Scheduler scheduler) {
    return new AchievementPresenter(progressFormatter, model, scheduler);
  }
}
