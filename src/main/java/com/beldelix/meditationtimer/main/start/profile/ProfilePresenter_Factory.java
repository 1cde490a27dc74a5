/*
 * Builds ProfilePresenter instances for Dagger from four providers held in final fields. Every
 * get() call resolves each provider once and hands the values to newInstance, which invokes the
 * presenter's constructor. The model is requested through the ProfileContract.Model interface, so
 * the presenter receives whatever implementation is bound to that interface.
 */
package com.beldelix.meditationtimer.main.start.profile;

import com.beldelix.meditationtimer.utils.time.format.TimeFormatter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<ProfileContract.Model> modelProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  /**
   * Both scheduler fields have the same type, so only their position tells them apart: in create,
   * get and newInstance the plain scheduler comes before ioScheduler. Swapping the two arguments
   * would compile but would swap the presenter's schedulers.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public ProfilePresenter_Factory(Provider<ProfileContract.Model> modelProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.modelProvider = modelProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.schedulerProvider = schedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public ProfilePresenter get() {
    return newInstance(modelProvider.get(), timeFormatterProvider.get(), schedulerProvider.get(), ioSchedulerProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<ProfileContract.Model> modelProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new ProfilePresenter_Factory(modelProvider, timeFormatterProvider, schedulerProvider, ioSchedulerProvider);
  }

  public static ProfilePresenter newInstance(ProfileContract.Model model,
      TimeFormatter timeFormatter, Scheduler scheduler, Scheduler ioScheduler) {
    return new ProfilePresenter(model, timeFormatter, scheduler, ioScheduler);
  }
}
