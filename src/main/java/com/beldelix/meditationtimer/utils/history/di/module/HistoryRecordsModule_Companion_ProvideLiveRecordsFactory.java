/*
 * Supplies the Flowable of HistoryRecord lists that
 * HistoryRecordsModule.Companion.provideLiveRecords builds from a HistoryRecordsRepository. get()
 * resolves the repository through the stored provider and delegates to the static
 * provideLiveRecords, which rejects a null result. create() and the public constructor are two
 * equal ways to obtain this factory.
 */
package com.beldelix.meditationtimer.utils.history.di.module;

import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Provider;

public final class HistoryRecordsModule_Companion_ProvideLiveRecordsFactory implements Factory<Flowable<List<HistoryRecord>>> {
  private final Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider;

  public HistoryRecordsModule_Companion_ProvideLiveRecordsFactory(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider) {
    this.historyRecordsRepositoryProvider = historyRecordsRepositoryProvider;
  }

  @Override
  public Flowable<List<HistoryRecord>> get() {
    // The repository is fetched from its provider on each call, so whatever instance the provider
    // hands out backs the returned stream.
    return provideLiveRecords(historyRecordsRepositoryProvider.get());
  }

  public static HistoryRecordsModule_Companion_ProvideLiveRecordsFactory create(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider) {
    return new HistoryRecordsModule_Companion_ProvideLiveRecordsFactory(historyRecordsRepositoryProvider);
  }

  public static Flowable<List<HistoryRecord>> provideLiveRecords(
      HistoryRecordsRepository historyRecordsRepository) {
    // A null from the module method raises NullPointerException with this message instead of
    // passing null on.
    return Preconditions.checkNotNull(HistoryRecordsModule.Companion.provideLiveRecords(historyRecordsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
