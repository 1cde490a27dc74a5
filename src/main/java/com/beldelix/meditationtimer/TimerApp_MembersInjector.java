/*
 * Fills ten fields of a TimerApp instance from Dagger providers. The constructor and create only
 * store the providers, so nothing is resolved until injectMembers runs. That method calls get on
 * each provider in a fixed order and hands each result to the matching static setter. The setters
 * write TimerApp's fields directly, so those fields must be reachable from this package. Because
 * the setters are static, a component can also call them without building an injector.
 */
package com.beldelix.meditationtimer;

import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;
import com.beldelix.meditationtimer.utils.di.qualifier.Io;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService;
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository;
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository;
import com.beldelix.meditationtimer.utils.json.JsonParser;
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache;
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository;
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TimerApp_MembersInjector implements MembersInjector<TimerApp> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks for its instances at
   * that moment; an unscoped binding may then yield a new object on every call.
   */
  private final Provider<DatabaseExecutor> executorProvider;

  private final Provider<DailyGoalRepository> dailyGoalRepositoryProvider;

  private final Provider<StreakDateRepository> streakDateRepositoryProvider;

  private final Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider;

  private final Provider<CurrentTimeProvider> currentTimeProvider;

  private final Provider<BadgeMapper> badgeMapperProvider;

  private final Provider<SessionsService> meditationSessionsServiceProvider;

  private final Provider<Scheduler> iOSchedulerProvider;

  private final Provider<PresetCache> presetCacheProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public TimerApp_MembersInjector(Provider<DatabaseExecutor> executorProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<StreakDateRepository> streakDateRepositoryProvider,
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider,
      Provider<CurrentTimeProvider> currentTimeProvider,
      Provider<BadgeMapper> badgeMapperProvider,
      Provider<SessionsService> meditationSessionsServiceProvider,
      Provider<Scheduler> iOSchedulerProvider, Provider<PresetCache> presetCacheProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.executorProvider = executorProvider;
    this.dailyGoalRepositoryProvider = dailyGoalRepositoryProvider;
    this.streakDateRepositoryProvider = streakDateRepositoryProvider;
    this.dailyGoalStatusRepositoryProvider = dailyGoalStatusRepositoryProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.badgeMapperProvider = badgeMapperProvider;
    this.meditationSessionsServiceProvider = meditationSessionsServiceProvider;
    this.iOSchedulerProvider = iOSchedulerProvider;
    this.presetCacheProvider = presetCacheProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  /**
   * Takes the providers in exactly the constructor's order and returns the injector typed as
   * MembersInjector<TimerApp>. Swapping the order would fail to compile for most arguments, since
   * their types differ.
   */
  public static MembersInjector<TimerApp> create(Provider<DatabaseExecutor> executorProvider,
      Provider<DailyGoalRepository> dailyGoalRepositoryProvider,
      Provider<StreakDateRepository> streakDateRepositoryProvider,
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider,
      Provider<CurrentTimeProvider> currentTimeProvider,
      Provider<BadgeMapper> badgeMapperProvider,
      Provider<SessionsService> meditationSessionsServiceProvider,
      Provider<Scheduler> iOSchedulerProvider, Provider<PresetCache> presetCacheProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new TimerApp_MembersInjector(executorProvider, dailyGoalRepositoryProvider, streakDateRepositoryProvider, dailyGoalStatusRepositoryProvider, currentTimeProvider, badgeMapperProvider, meditationSessionsServiceProvider, iOSchedulerProvider, presetCacheProvider, jsonParserProvider);
  }

  /**
   * Each get runs just before its setter. With a null instance, executorProvider.get() is still
   * invoked before the first field write throws NullPointerException. Injecting the same TimerApp
   * twice can replace unscoped fields with different instances.
   */
  @Override
  public void injectMembers(TimerApp instance) {
    injectExecutor(instance, executorProvider.get());
    injectDailyGoalRepository(instance, dailyGoalRepositoryProvider.get());
    injectStreakDateRepository(instance, streakDateRepositoryProvider.get());
    injectDailyGoalStatusRepository(instance, dailyGoalStatusRepositoryProvider.get());
    injectCurrentTimeProvider(instance, currentTimeProvider.get());
    injectBadgeMapper(instance, badgeMapperProvider.get());
    injectMeditationSessionsService(instance, meditationSessionsServiceProvider.get());
    injectIOScheduler(instance, iOSchedulerProvider.get());
    injectPresetCache(instance, presetCacheProvider.get());
    injectJsonParser(instance, jsonParserProvider.get());
  }

  /**
   * A plain field write with no null check, so passing null leaves the field null.
   */
  public static void injectExecutor(TimerApp instance, DatabaseExecutor executor) {
    instance.executor = executor;
  }

  public static void injectDailyGoalRepository(TimerApp instance,
      DailyGoalRepository dailyGoalRepository) {
    instance.dailyGoalRepository = dailyGoalRepository;
  }

  public static void injectStreakDateRepository(TimerApp instance,
      StreakDateRepository streakDateRepository) {
    instance.streakDateRepository = streakDateRepository;
  }

  public static void injectDailyGoalStatusRepository(TimerApp instance,
      DailyGoalStatusRepository dailyGoalStatusRepository) {
    instance.dailyGoalStatusRepository = dailyGoalStatusRepository;
  }

  public static void injectCurrentTimeProvider(TimerApp instance,
      CurrentTimeProvider currentTimeProvider) {
    instance.currentTimeProvider = currentTimeProvider;
  }

  public static void injectBadgeMapper(TimerApp instance, BadgeMapper badgeMapper) {
    instance.badgeMapper = badgeMapper;
  }

  public static void injectMeditationSessionsService(TimerApp instance,
      SessionsService meditationSessionsService) {
    instance.meditationSessionsService = meditationSessionsService;
  }

  @Io
  public static void injectIOScheduler(TimerApp instance, Scheduler IOScheduler) {
    instance.IOScheduler = IOScheduler;
  }

  /**
   * Like the other setters, this overwrites whatever value the field held before.
   */
  public static void injectPresetCache(TimerApp instance, PresetCache presetCache) {
    instance.presetCache = presetCache;
  }

  public static void injectJsonParser(TimerApp instance, JsonParser jsonParser) {
    instance.jsonParser = jsonParser;
  }
}
