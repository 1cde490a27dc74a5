/*
 * Supplies RemoveMeditationCsvFileUseCaseFactoryImpl objects to Dagger, built from a
 * MediaStoreHelper and an RxJava Scheduler. Both providers are stored at construction and read
 * afresh in get, which forwards to newInstance; create and the constructor only wrap the two
 * providers.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv;

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RemoveMeditationCsvFileUseCaseFactoryImpl_Factory implements Factory<RemoveMeditationCsvFileUseCaseFactoryImpl> {
  /**
   * Source of the helper passed as the first constructor argument.
   */
  private final Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider;

  /**
   * Source of the Scheduler passed as the second constructor argument.
   */
  private final Provider<Scheduler> schedulerProvider;

  public RemoveMeditationCsvFileUseCaseFactoryImpl_Factory(
      Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider,
      Provider<Scheduler> schedulerProvider) {
    this.downloadsMediaStoreHelperProvider = downloadsMediaStoreHelperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RemoveMeditationCsvFileUseCaseFactoryImpl get() {
    // Argument order matters: helper first, scheduler second, matching the constructor of the
    // built class.
    return newInstance(downloadsMediaStoreHelperProvider.get(), schedulerProvider.get());
  }

  public static RemoveMeditationCsvFileUseCaseFactoryImpl_Factory create(
      Provider<MediaStoreHelper> downloadsMediaStoreHelperProvider,
      Provider<Scheduler> schedulerProvider) {
    return new RemoveMeditationCsvFileUseCaseFactoryImpl_Factory(downloadsMediaStoreHelperProvider, schedulerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the object without providers.
   */
  public static RemoveMeditationCsvFileUseCaseFactoryImpl newInstance(
      MediaStoreHelper downloadsMediaStoreHelper, Scheduler scheduler) {
    return new RemoveMeditationCsvFileUseCaseFactoryImpl(downloadsMediaStoreHelper, scheduler);
  }
}
