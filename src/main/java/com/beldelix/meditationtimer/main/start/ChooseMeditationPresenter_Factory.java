/*
 * Builds ChooseMeditationPresenter instances from three providers: the contract's model and two
 * RxJava schedulers. get resolves each provider on every call and passes the three results to
 * newInstance, which runs the presenter constructor, so every get yields a new presenter. create
 * and the constructor only store the providers; nothing is resolved until get runs.
 */
package com.beldelix.meditationtimer.main.start;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChooseMeditationPresenter_Factory implements Factory<ChooseMeditationPresenter> {
  private final Provider<ChooseMeditationContract.Model> modelProvider;

  /**
   * This field and the next have the same type, Provider<Scheduler>, so only argument position
   * tells the UI scheduler from the IO scheduler; swapping them in create or the constructor would
   * still compile.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public ChooseMeditationPresenter_Factory(
      Provider<ChooseMeditationContract.Model> modelProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.modelProvider = modelProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public ChooseMeditationPresenter get() {
    // The providers are resolved in constructor order: model, UI scheduler, IO scheduler. If any
    // get throws, no presenter is built.
    return newInstance(modelProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get());
  }

  public static ChooseMeditationPresenter_Factory create(
      Provider<ChooseMeditationContract.Model> modelProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new ChooseMeditationPresenter_Factory(modelProvider, uiSchedulerProvider, ioSchedulerProvider);
  }

  public static ChooseMeditationPresenter newInstance(ChooseMeditationContract.Model model,
      Scheduler uiScheduler, Scheduler ioScheduler) {
    return new ChooseMeditationPresenter(model, uiScheduler, ioScheduler);
  }
}
