/*
 * Builds a DiagramModel for Dagger from a HistoryRecordsRepository. get() fetches the repository
 * from its provider and passes it to newInstance, which calls the DiagramModel constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram;

import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiagramModel_Factory implements Factory<DiagramModel> {
  private final Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider;

  public DiagramModel_Factory(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider) {
    this.historyRecordsRepositoryProvider = historyRecordsRepositoryProvider;
  }

  @Override
  public DiagramModel get() {
    return newInstance(historyRecordsRepositoryProvider.get());
  }

  public static DiagramModel_Factory create(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider) {
    return new DiagramModel_Factory(historyRecordsRepositoryProvider);
  }

  public static DiagramModel newInstance(HistoryRecordsRepository historyRecordsRepository) {
    // A new DiagramModel is made on every call, including every get(), while the repository passed
    // in is whatever its provider returns.
    return new DiagramModel(historyRecordsRepository);
  }
}
