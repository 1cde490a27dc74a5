/*
 * Builds ImportModel instances from eight providers: a CSV file reader, a scheduler, badge
 * repository and mapper, history and daily goal repositories, a history record filter and a
 * RemoveCsvFileUseCase. The constructor and create store the providers; get resolves all eight per
 * call and forwards them to newInstance, which runs the ImportModel constructor, so every get
 * returns a new model. Several dependencies match CsvModel's, but the parameter order differs,
 * with the scheduler second and the badge types ahead of the history repository.
 */
package com.beldelix.meditationtimer.main.start.csv.importer;

import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase;
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository;
import com.beldelix.meditationtimer.utils.files.CsvFileReader;
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter;
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ImportModel_Factory implements Factory<ImportModel> {
  private final Provider<CsvFileReader> fileReaderProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  private final Provider<BadgeMapper> mapperProvider;

  private final Provider<HistoryRecordsRepository> repositoryProvider;

  private final Provider<DailyGoalRepository> dailyGoalRepositoryProvider;

  private final Provider<HistoryRecordFilter> historyRecordFilterProvider;

  /**
   * The field name and its element type RemoveCsvFileUseCase differ; the type is what decides
   * which binding is injected.
   */
  private final Provider<RemoveCsvFileUseCase> removeExportedCsvFileUseCaseProvider;

  public ImportModel_Factory(Provider<CsvFileReader> fileReaderProvider,
      Provider<Scheduler> schedulerProvider, Provider<BadgeRepository> badgeRepositoryProvider,
      Provider<BadgeMapper> mapperProvider, Provider<HistoryRecordsRepository> repositoryProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<HistoryRecordFilter> historyRecordFilterProvider,
      Provider<RemoveCsvFileUseCase> removeExportedCsvFileUseCaseProvider) {
    this.fileReaderProvider = fileReaderProvider;
    this.schedulerProvider = schedulerProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.dailyGoalRepositoryProvider = dailyGoalRepositoryProvider;
    this.historyRecordFilterProvider = historyRecordFilterProvider;
    this.removeExportedCsvFileUseCaseProvider = removeExportedCsvFileUseCaseProvider;
  }

  @Override
  public ImportModel get() {
    // The eight providers are resolved in ImportModel constructor order; if one get throws, the
    // rest are not called and no model is built.
    return newInstance(fileReaderProvider.get(), schedulerProvider.get(), badgeRepositoryProvider.get(), mapperProvider.get(), repositoryProvider.get(), dailyGoalRepositoryProvider.get(), historyRecordFilterProvider.get(), removeExportedCsvFileUseCaseProvider.get());
  }

  public static ImportModel_Factory create(Provider<CsvFileReader> fileReaderProvider,
      Provider<Scheduler> schedulerProvider, Provider<BadgeRepository> badgeRepositoryProvider,
      Provider<BadgeMapper> mapperProvider, Provider<HistoryRecordsRepository> repositoryProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<HistoryRecordFilter> historyRecordFilterProvider,
      Provider<RemoveCsvFileUseCase> removeExportedCsvFileUseCaseProvider) {
    // Only wraps the providers; nothing is resolved until get is called on the returned factory.
    return new ImportModel_Factory(fileReaderProvider, schedulerProvider, badgeRepositoryProvider, mapperProvider, repositoryProvider, dailyGoalRepositoryProvider, historyRecordFilterProvider, removeExportedCsvFileUseCaseProvider);
  }

  /**
   * All eight parameter types are distinct, so the compiler rejects any reordering; the order here
   * must match ImportModel's constructor, not CsvModel's.
   */
  public static ImportModel newInstance(CsvFileReader fileReader, Scheduler scheduler,
      BadgeRepository badgeRepository, BadgeMapper mapper, HistoryRecordsRepository repository,
      DailyGoalRepository dailyGoalRepository, HistoryRecordFilter historyRecordFilter,
      RemoveCsvFileUseCase removeExportedCsvFileUseCase) {
    return new ImportModel(fileReader, scheduler, badgeRepository, mapper, repository, dailyGoalRepository, historyRecordFilter, removeExportedCsvFileUseCase);
  }
}
