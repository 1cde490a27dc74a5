/*
 * Builds ImportPresenter instances from three providers: an ImportContract.ImportModel, an
 * ImportTextProvider and a scheduler. get resolves each provider on every call and hands the
 * results to newInstance, which calls the presenter constructor, so each get yields a new
 * presenter. create only stores the providers in a new factory.
 */
package com.beldelix.meditationtimer.main.start.csv.importer;

import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProvider;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ImportPresenter_Factory implements Factory<ImportPresenter> {
  private final Provider<ImportContract.ImportModel> modelProvider;

  /**
   * The field is a javax.inject.Provider whose get returns an ImportTextProvider, and that
   * ImportTextProvider instance, not this field, is what reaches ImportPresenter.
   */
  private final Provider<ImportTextProvider> textProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ImportPresenter_Factory(Provider<ImportContract.ImportModel> modelProvider,
      Provider<ImportTextProvider> textProvider, Provider<Scheduler> schedulerProvider) {
    this.modelProvider = modelProvider;
    this.textProvider = textProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ImportPresenter get() {
    // The three gets run in constructor order: model, text provider, scheduler. If any throws, no
    // presenter is created.
    return newInstance(modelProvider.get(), textProvider.get(), schedulerProvider.get());
  }

  public static ImportPresenter_Factory create(
      Provider<ImportContract.ImportModel> modelProvider, Provider<ImportTextProvider> textProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ImportPresenter_Factory(modelProvider, textProvider, schedulerProvider);
  }

  public static ImportPresenter newInstance(ImportContract.ImportModel model,
      ImportTextProvider textProvider, Scheduler scheduler) {
    return new ImportPresenter(model, textProvider, scheduler);
  }
}
