/*
 * Builds MeditationHistoryModel for Dagger from four dependencies: a history records repository, a
 * sessions service, a meditation session mapper and a CSV exporter. The providers are stored by
 * the constructor or by create(), and nothing is resolved until get() runs. get() then asks each
 * provider once and hands the results to newInstance, which calls the model constructor.
 */
package com.beldelix.meditationtimer.ui.history;

import com.beldelix.meditationtimer.utils.files.CsvExporter;
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeditationHistoryModel_Factory implements Factory<MeditationHistoryModel> {
  private final Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider;

  private final Provider<SessionsService> sessionServiceProvider;

  private final Provider<MeditationSessionMapper> sessionMapperProvider;

  private final Provider<CsvExporter> exporterProvider;

  public MeditationHistoryModel_Factory(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<SessionsService> sessionServiceProvider,
      Provider<MeditationSessionMapper> sessionMapperProvider,
      Provider<CsvExporter> exporterProvider) {
    this.historyRecordsRepositoryProvider = historyRecordsRepositoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.sessionMapperProvider = sessionMapperProvider;
    this.exporterProvider = exporterProvider;
  }

  @Override
  public MeditationHistoryModel get() {
    // Arguments follow the model constructor's order: repository, sessions service, mapper,
    // exporter. get() adds no checks, so whatever the providers return, null included, reaches the
    // constructor unchanged.
    return newInstance(historyRecordsRepositoryProvider.get(), sessionServiceProvider.get(), sessionMapperProvider.get(), exporterProvider.get());
  }

  public static MeditationHistoryModel_Factory create(
      Provider<HistoryRecordsRepository> historyRecordsRepositoryProvider,
      Provider<SessionsService> sessionServiceProvider,
      Provider<MeditationSessionMapper> sessionMapperProvider,
      Provider<CsvExporter> exporterProvider) {
    return new MeditationHistoryModel_Factory(historyRecordsRepositoryProvider, sessionServiceProvider, sessionMapperProvider, exporterProvider);
  }

  /**
   * Lets a model be built without any provider by passing the four objects directly; each call
   * yields a new model.
   */
  public static MeditationHistoryModel newInstance(
      HistoryRecordsRepository historyRecordsRepository, SessionsService sessionService,
      MeditationSessionMapper sessionMapper, CsvExporter exporter) {
    return new MeditationHistoryModel(historyRecordsRepository, sessionService, sessionMapper, exporter);
  }
}
