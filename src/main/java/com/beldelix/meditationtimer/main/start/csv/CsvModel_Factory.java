/*
 * Builds CsvModel instances from nine providers: a CSV file reader, a CsvContract.Provider, a
 * scheduler, history, daily goal and badge repositories, a badge mapper, a history record filter
 * and an ImportUserDataUseCase. The constructor and create only store the providers. get resolves
 * all nine on each call and forwards them to newInstance, which calls the CsvModel constructor, so
 * every get returns a new model. newInstance also serves callers that hold ready instances and
 * want no providers.
 */
package com.beldelix.meditationtimer.main.start.csv;

import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCase;
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository;
import com.beldelix.meditationtimer.utils.files.CsvFileReader;
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter;
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CsvModel_Factory implements Factory<CsvModel> {
  private final Provider<CsvFileReader> fileReaderProvider;

  /**
   * The element type is CsvContract.Provider, a contract type, not javax.inject.Provider; the
   * qualified name keeps the two apart in this file.
   */
  private final Provider<CsvContract.Provider> fileProvider;

  /**
   * Only one scheduler is passed to CsvModel, unlike the presenter factory for the choose screen,
   * which takes separate UI and IO schedulers.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<HistoryRecordsRepository> repositoryProvider;

  private final Provider<DailyGoalRepository> dailyGoalRepositoryProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  private final Provider<BadgeMapper> mapperProvider;

  private final Provider<HistoryRecordFilter> historyRecordFilterProvider;

  private final Provider<ImportUserDataUseCase> importUserDataUseCaseProvider;

  public CsvModel_Factory(Provider<CsvFileReader> fileReaderProvider,
      Provider<CsvContract.Provider> fileProvider, Provider<Scheduler> schedulerProvider,
      Provider<HistoryRecordsRepository> repositoryProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<BadgeMapper> mapperProvider,
      Provider<HistoryRecordFilter> historyRecordFilterProvider,
      Provider<ImportUserDataUseCase> importUserDataUseCaseProvider) {
    this.fileReaderProvider = fileReaderProvider;
    this.fileProvider = fileProvider;
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.dailyGoalRepositoryProvider = dailyGoalRepositoryProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.historyRecordFilterProvider = historyRecordFilterProvider;
    this.importUserDataUseCaseProvider = importUserDataUseCaseProvider;
  }

  @Override
  public CsvModel get() {
    // All nine providers are resolved in constructor parameter order before CsvModel is built; if
    // any get throws, the exception leaves get and no model is created.
    return newInstance(fileReaderProvider.get(), fileProvider.get(), schedulerProvider.get(), repositoryProvider.get(), dailyGoalRepositoryProvider.get(), badgeRepositoryProvider.get(), mapperProvider.get(), historyRecordFilterProvider.get(), importUserDataUseCaseProvider.get());
  }

  public static CsvModel_Factory create(Provider<CsvFileReader> fileReaderProvider,
      Provider<CsvContract.Provider> fileProvider, Provider<Scheduler> schedulerProvider,
      Provider<HistoryRecordsRepository> repositoryProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<BadgeMapper> mapperProvider,
      Provider<HistoryRecordFilter> historyRecordFilterProvider,
      Provider<ImportUserDataUseCase> importUserDataUseCaseProvider) {
    // Only wraps the providers; nothing is resolved until get is called on the returned factory.
    return new CsvModel_Factory(fileReaderProvider, fileProvider, schedulerProvider, repositoryProvider, dailyGoalRepositoryProvider, badgeRepositoryProvider, mapperProvider, historyRecordFilterProvider, importUserDataUseCaseProvider);
  }

  /**
   * The nine parameters all have different types, so passing them in the wrong order fails to
   * compile rather than mixing up dependencies; adding a second parameter of an existing type
   * would remove that guard.
   */
  public static CsvModel newInstance(CsvFileReader fileReader, CsvContract.Provider fileProvider,
      Scheduler scheduler, HistoryRecordsRepository repository,
      DailyGoalRepository dailyGoalRepository, BadgeRepository badgeRepository, BadgeMapper mapper,
      HistoryRecordFilter historyRecordFilter, ImportUserDataUseCase importUserDataUseCase) {
    return new CsvModel(fileReader, fileProvider, scheduler, repository, dailyGoalRepository, badgeRepository, mapper, historyRecordFilter, importUserDataUseCase);
  }
}
