/*
 * Builds a HistoryContainerPresenter for Dagger from a MeditationHistoryContainerContract.Model
 * and a Scheduler. get() asks each provider for a value, model first, and newInstance passes both
 * to the HistoryContainerPresenter constructor. create is a static alternative to the constructor
 * that stores the same two providers.
 */
package com.beldelix.meditationtimer.main.start.profile.history;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HistoryContainerPresenter_Factory implements Factory<HistoryContainerPresenter> {
  private final Provider<MeditationHistoryContainerContract.Model> modelProvider;

  private final Provider<Scheduler> schedulerProvider;

  public HistoryContainerPresenter_Factory(
      Provider<MeditationHistoryContainerContract.Model> modelProvider,
      Provider<Scheduler> schedulerProvider) {
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public HistoryContainerPresenter get() {
    return newInstance(modelProvider.get(), schedulerProvider.get());
  }

  public static HistoryContainerPresenter_Factory create(
      Provider<MeditationHistoryContainerContract.Model> modelProvider,
      Provider<Scheduler> schedulerProvider) {
    return new HistoryContainerPresenter_Factory(modelProvider, schedulerProvider);
  }

  public static HistoryContainerPresenter newInstance(
      MeditationHistoryContainerContract.Model model, Scheduler scheduler) {
    // Each call constructs a new presenter, using whatever model and scheduler the caller
    // supplies.
    return new HistoryContainerPresenter(model, scheduler);
  }
}
