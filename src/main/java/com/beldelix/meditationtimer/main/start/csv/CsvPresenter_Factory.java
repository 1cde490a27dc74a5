/*
 * Builds CsvPresenter instances from a CsvContract.Model provider and a scheduler provider. get
 * resolves both on every call and passes them to newInstance, which calls the presenter
 * constructor, so each get returns a new presenter. create only stores the two providers in a new
 * factory.
 */
package com.beldelix.meditationtimer.main.start.csv;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CsvPresenter_Factory implements Factory<CsvPresenter> {
  private final Provider<CsvContract.Model> csvModelProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CsvPresenter_Factory(Provider<CsvContract.Model> csvModelProvider,
      Provider<Scheduler> schedulerProvider) {
    this.csvModelProvider = csvModelProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CsvPresenter get() {
    // The model is resolved before the scheduler, in constructor order; a failure in either get
    // leaves no presenter built.
    return newInstance(csvModelProvider.get(), schedulerProvider.get());
  }

  public static CsvPresenter_Factory create(Provider<CsvContract.Model> csvModelProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CsvPresenter_Factory(csvModelProvider, schedulerProvider);
  }

  public static CsvPresenter newInstance(CsvContract.Model csvModel, Scheduler scheduler) {
    return new CsvPresenter(csvModel, scheduler);
  }
}
