/*
 * Builds the app's object graph as nested Hilt components. The application-level component owns
 * long-lived objects, and inner classes add the retained-activity, activity, fragment,
 * settings-selection, view and service levels on top of it. Each getter does one of two things: it
 * returns an instance cached in a volatile field, created once under double-checked locking, or it
 * constructs a fresh object on every call. Getters call one another, so asking for one object
 * creates its whole dependency chain in argument order. Inner components are non-static inner
 * classes, so they read the outer component's cached instances directly. Control starts at
 * builder() and build(), then reaches injectTimerApp or the component builders, and each inner
 * level can only be built from an instance of the level that encloses it.
 */
package com.beldelix.meditationtimer;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.beldelix.meditationtimer.main.MainActivity;
import com.beldelix.meditationtimer.main.start.csv.CsvContract;
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment;
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.csv.CsvModel;
import com.beldelix.meditationtimer.main.start.csv.CsvPresenter;
import com.beldelix.meditationtimer.main.start.csv.importer.ImportModel;
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapperImpl;
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.DefaultPresetsRepository;
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository;
import com.beldelix.meditationtimer.main.start.profile.ProfileFragment;
import com.beldelix.meditationtimer.main.start.profile.ProfileFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.profile.ProfileModel;
import com.beldelix.meditationtimer.main.start.profile.ProfilePresenter;
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesFragment;
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesModel;
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesPresenter;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementContract;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementFragment;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementModel;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementPresenter;
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.utils.di.module.AchievementModule_Companion_ProvideBadgeProviderFactory;
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramFragment;
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramModel;
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramPresenter;
import com.beldelix.meditationtimer.main.start.profile.diagram.utils.di.module.DiagramModule_Companion_ProvideShortenedMonthLabelsFactory;
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerFragment;
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerModel;
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerPresenter;
import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract;
import com.beldelix.meditationtimer.main.start.profile.utils.time.ProfileTimeFormatter;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment_MembersInjector;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerPresenter;
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionContract;
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionModel;
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionPresenter;
import com.beldelix.meditationtimer.main.start.settings.utils.di.module.SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory;
import com.beldelix.meditationtimer.main.utils.OnImportStateListener;
import com.beldelix.meditationtimer.main.utils.di.MainActivityModule_ProvideOnImportStateListenerFactory;
import com.beldelix.meditationtimer.ui.export.utils.helper.DownloadsMediaStoreHelper;
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepository;
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepositoryImpl;
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepositoryImpl;
import com.beldelix.meditationtimer.ui.history.MeditationHistoryModel;
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase;
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCaseImpl;
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck;
import com.beldelix.meditationtimer.ui.importer.utils.check.factory.DataCheckFactoryImpl;
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv.RemoveMeditationCsvFileUseCaseFactoryImpl;
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata.RemoveUserDataUseCaseFactoryImpl;
import com.beldelix.meditationtimer.ui.importer.utils.providers.UserDataImportMessageProvider;
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository;
import com.beldelix.meditationtimer.utils.bells.data.database.repository.DefaultBellRepository;
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository;
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepositoryImpl;
import com.beldelix.meditationtimer.utils.calendar.di.module.CalendarModule_Companion_ProvideCalendarFactory;
import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProviderImpl;
import com.beldelix.meditationtimer.utils.csv.di.module.CsvModule_Companion_ProvideCsvFileProviderFactory;
import com.beldelix.meditationtimer.utils.csv.factory.CsvFileProviderFactoryImpl;
import com.beldelix.meditationtimer.utils.database.AppDatabase;
import com.beldelix.meditationtimer.utils.database.di.RoomModule;
import com.beldelix.meditationtimer.utils.database.di.RoomModule_ProvideAppDatabaseFactory;
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;
import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider;
import com.beldelix.meditationtimer.utils.di.module.SchedulersModule;
import com.beldelix.meditationtimer.utils.di.module.SchedulersModule_ProvideIoSchedulerFactory;
import com.beldelix.meditationtimer.utils.di.module.SchedulersModule_ProvideMainSchedulerFactory;
import com.beldelix.meditationtimer.utils.di.module.SchedulersModule_ProvideSingleSchedulerFactory;
import com.beldelix.meditationtimer.utils.di.module.TimerAppModule_Companion_ProvideAppResourcesFactory;
import com.beldelix.meditationtimer.utils.di.module.TimerAppModule_Companion_ProvideContentResolverFactory;
import com.beldelix.meditationtimer.utils.di.module.TimerAppModule_Companion_ProvideGsonFactory;
import com.beldelix.meditationtimer.utils.di.module.TimerAppModule_Companion_ProvideWorkManagerFactory;
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelperImpl;
import com.beldelix.meditationtimer.utils.files.CsvExporter;
import com.beldelix.meditationtimer.utils.files.DefaultCsvFileReader;
import com.beldelix.meditationtimer.utils.filter.DefaultHistoryRecordFilter;
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter;
import com.beldelix.meditationtimer.utils.firebase.auth.FirebaseAuthServiceImpl;
import com.beldelix.meditationtimer.utils.firebase.auth.di.module.FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory;
import com.beldelix.meditationtimer.utils.fitness.di.module.FitnessModule_Companion_ProvideGoogleFitServiceFactory;
import com.beldelix.meditationtimer.utils.fitness.history.HistoryClientProviderImpl;
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl;
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller.SyncMeditationsWorkController;
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.SyncMeditationsWorkRequestFactory;
import com.beldelix.meditationtimer.utils.fitness.sessions.client.helper.FitnessSessionsClientProvider;
import com.beldelix.meditationtimer.utils.fitness.sessions.insert.MeditationSessionRequestFactory;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.MeditationSessionsService;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.validator.MeditationSessionRequestValidator;
import com.beldelix.meditationtimer.utils.goal.di.module.DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory;
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepositoryImpl;
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepositoryImpl;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository;
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl;
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord;
import com.beldelix.meditationtimer.utils.history.di.module.HistoryRecordsModule_Companion_ProvideLiveRecordsFactory;
import com.beldelix.meditationtimer.utils.importer.di.module.ImportModule_Companion_ProvideDataCheckFactory;
import com.beldelix.meditationtimer.utils.importer.di.module.ImportModule_Companion_ProvideJsonFileImporterFactory;
import com.beldelix.meditationtimer.utils.importer.di.module.ImportModule_Companion_RemoveCsvFileUseCaseFactory;
import com.beldelix.meditationtimer.utils.importer.di.module.ImportModule_Companion_RemoveExportedDataFactory;
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl;
import com.beldelix.meditationtimer.utils.json.DefaultJsonParser;
import com.beldelix.meditationtimer.utils.preferences.manager.DefaultPreferenceManager;
import com.beldelix.meditationtimer.utils.preferences.manager.PreferenceManager;
import com.beldelix.meditationtimer.utils.preset.PresetWithBellsTypeAdapterFactory;
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache;
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset;
import com.beldelix.meditationtimer.utils.preset.di.module.PresetModule_Companion_ProvideDefaultPresetFactory;
import com.beldelix.meditationtimer.utils.preset.di.module.PresetModule_Companion_ProvidePresetCachePreferencesFactory;
import com.beldelix.meditationtimer.utils.progress.ProgressFormatter;
import com.beldelix.meditationtimer.utils.provider.error.api.GoogleApiSettingsErrorMessageProvider;
import com.beldelix.meditationtimer.utils.settings.di.module.SettingsModule_Companion_ProvideUserSettingsPreferencesFactory;
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl;
import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitService;
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepositoryImpl;
import com.beldelix.meditationtimer.utils.streak.data.mapper.MeditationStreakMapperImpl;
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl;
import com.beldelix.meditationtimer.utils.validator.CertificateFingerprintValidatorImpl;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Application-level component. A field that starts as a MemoizedSentinel marks a binding created
 * at most once for the life of this object. A getter without such a field returns a new instance
 * each time it is called, even when parts inside that instance are shared.
 */
public final class DaggerTimerApp_HiltComponents_SingletonC extends TimerApp_HiltComponents.SingletonC {
  /**
   * The only module instance kept. It supplies the Context and the Application that most leaf
   * bindings are built from, and it is never null because Builder.build refuses to run without it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Each cached field starts with its own MemoizedSentinel object, and its getter locks on that
   * sentinel. First-time creation of one binding therefore never blocks creation of another, and
   * volatile makes the stored instance visible to other threads once it is written.
   */
  private volatile Object appDatabase = new MemoizedSentinel();

  /**
   * Shared by the streak, history, preset, bell and billing repositories. Creating it opens the
   * database first.
   */
  private volatile Object databaseExecutor = new MemoizedSentinel();

  private volatile Object streakDateRepositoryImpl = new MemoizedSentinel();

  private volatile Object currentTimeProviderImpl = new MemoizedSentinel();

  /**
   * Caches the interface binding. The HistoryRecordsRepositoryImpl behind it comes from a getter
   * that builds a new object each call, so only this field keeps a single repository app-wide.
   */
  private volatile Object historyRecordsRepository = new MemoizedSentinel();

  private volatile Object dailyGoalRepositoryImpl = new MemoizedSentinel();

  private volatile Object dailyGoalStatusRepositoryImpl = new MemoizedSentinel();

  private volatile Object badgeMapper = new MemoizedSentinel();

  /**
   * Pins the first MeditationSessionsService. The getter that constructs it does not cache, so
   * without this field every caller would get its own service and client providers.
   */
  private volatile Object sessionsService = new MemoizedSentinel();

  /**
   * One Gson, configured with the preset-with-bells adapter factory. The JSON parser, and through
   * it every preset cache and JSON importer, reads data through this single instance.
   */
  private volatile Object gson = new MemoizedSentinel();

  private volatile Object defaultJsonParser = new MemoizedSentinel();

  private volatile Object preferenceManager = new MemoizedSentinel();

  private volatile Object badgeRepository = new MemoizedSentinel();

  private volatile Object historyRecordFilter = new MemoizedSentinel();

  private volatile Object presetsRepository = new MemoizedSentinel();

  private volatile Object goalSettingsRepository = new MemoizedSentinel();

  private volatile Object billingRepository = new MemoizedSentinel();

  private volatile Object userSettingsRepositoryImpl = new MemoizedSentinel();

  /**
   * WorkManager cached here, so every SyncMeditationsWorkController built at the
   * settings-selection level schedules through the same object.
   */
  private volatile Object workManager = new MemoizedSentinel();

  /**
   * Reached only through Builder.build, which has already checked that the module is present.
   */
  private DaggerTimerApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Entry point for creating the component. Configure the returned builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Lazily creates the database the first time it is requested. A read without a lock returns at
   * once after the first creation. Before that, a thread locks the sentinel, re-reads the field
   * and builds only if it still sees the sentinel.
   */
  private AppDatabase getAppDatabase() {
    Object local = appDatabase;
    if (local instanceof MemoizedSentinel) {
      // Locks the sentinel rather than the component. Once the field holds the database, later
      // callers skip this block, and threads that were waiting here find the database on their
      // re-read.
      synchronized (local) {
        // Re-read inside the lock. Without it, two threads that both saw the sentinel would each
        // open a database.
        local = appDatabase;
        if (local instanceof MemoizedSentinel) {
          local = RoomModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          // reentrantCheck returns local while the field still holds the sentinel. If building
          // local had recursively requested this binding and stored a different object, it throws
          // IllegalStateException rather than keep two databases.
          appDatabase = DoubleCheck.reentrantCheck(appDatabase, local);
        }
      }
    }
    // At this point the field can only hold the database, because the sentinel was replaced above
    // or by another thread.
    return (AppDatabase) local;
  }

  /**
   * The first call triggers getAppDatabase, so asking for any repository that uses the executor
   * also opens the database. The single scheduler comes from a static provider, with no module
   * instance involved.
   */
  private DatabaseExecutor getDatabaseExecutor() {
    Object local = databaseExecutor;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = databaseExecutor;
        if (local instanceof MemoizedSentinel) {
          local = new DatabaseExecutor(getAppDatabase(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
          databaseExecutor = DoubleCheck.reentrantCheck(databaseExecutor, local);
        }
      }
    }
    return (DatabaseExecutor) local;
  }

  /**
   * Daily-goal preferences built from the Application rather than from the plain Context. Nothing
   * is cached here, so each caller asks the module again. DailyGoalRepositoryImpl and
   * GoalSettingsRepositoryImpl both read through this same provider.
   */
  private SharedPreferences getSharedPreferences() {
    return DailyGoalModule_Companion_ProvidesDailyGoalPreferencesFactory.providesDailyGoalPreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * One streak repository for the app, shared by TimerApp, DailyGoalRepositoryImpl and the streak
   * import use case. Its mapper is created only together with this repository.
   */
  private StreakDateRepositoryImpl getStreakDateRepositoryImpl() {
    Object local = streakDateRepositoryImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = streakDateRepositoryImpl;
        if (local instanceof MemoizedSentinel) {
          local = new StreakDateRepositoryImpl(getDatabaseExecutor(), new MeditationStreakMapperImpl());
          streakDateRepositoryImpl = DoubleCheck.reentrantCheck(streakDateRepositoryImpl, local);
        }
      }
    }
    return (StreakDateRepositoryImpl) local;
  }

  /**
   * Single time source. Every CalendarProviderImpl, DefaultHistoryRecordFilter and
   * DefaultFileNameDateProvider built in this component wraps this same instance, although those
   * wrappers are created per call.
   */
  private CurrentTimeProviderImpl getCurrentTimeProviderImpl() {
    Object local = currentTimeProviderImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = currentTimeProviderImpl;
        if (local instanceof MemoizedSentinel) {
          local = new CurrentTimeProviderImpl();
          currentTimeProviderImpl = DoubleCheck.reentrantCheck(currentTimeProviderImpl, local);
        }
      }
    }
    return (CurrentTimeProviderImpl) local;
  }

  /**
   * Not cached: DailyGoalRepositoryImpl and DailyGoalStatusRepositoryImpl each hold a different
   * calendar provider, but both read time from the shared CurrentTimeProviderImpl.
   */
  private CalendarProviderImpl getCalendarProviderImpl() {
    return new CalendarProviderImpl(getCurrentTimeProviderImpl());
  }

  /**
   * Builds a new implementation on every call over the shared executor. Callers that must share
   * state go through getHistoryRecordsRepository instead.
   */
  private HistoryRecordsRepositoryImpl getHistoryRecordsRepositoryImpl() {
    return new HistoryRecordsRepositoryImpl(getDatabaseExecutor());
  }

  private HistoryRecordsRepository getHistoryRecordsRepository() {
    Object local = historyRecordsRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = historyRecordsRepository;
        if (local instanceof MemoizedSentinel) {
          local = getHistoryRecordsRepositoryImpl();
          historyRecordsRepository = DoubleCheck.reentrantCheck(historyRecordsRepository, local);
        }
      }
    }
    return (HistoryRecordsRepository) local;
  }

  /**
   * Live stream of history records derived from the shared repository. It is built per call, but
   * in the shown code only the one-time DailyGoalRepositoryImpl creation asks for it.
   */
  private Flowable<List<HistoryRecord>> getFlowableOfListOfHistoryRecord() {
    return HistoryRecordsModule_Companion_ProvideLiveRecordsFactory.provideLiveRecords(getHistoryRecordsRepository());
  }

  /**
   * Created once. The first call pulls in, in argument order, the daily-goal preferences, the
   * single scheduler, the shared streak repository, a new calendar provider and the live history
   * stream, which opens the database as a side effect. Whichever caller arrives first pays this
   * cost; later callers receive the cached repository.
   */
  private DailyGoalRepositoryImpl getDailyGoalRepositoryImpl() {
    Object local = dailyGoalRepositoryImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = dailyGoalRepositoryImpl;
        if (local instanceof MemoizedSentinel) {
          local = new DailyGoalRepositoryImpl(getSharedPreferences(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler(), getStreakDateRepositoryImpl(), getCalendarProviderImpl(), getFlowableOfListOfHistoryRecord());
          dailyGoalRepositoryImpl = DoubleCheck.reentrantCheck(dailyGoalRepositoryImpl, local);
        }
      }
    }
    return (DailyGoalRepositoryImpl) local;
  }

  /**
   * Uses the cached DailyGoalRepositoryImpl, so calling this first also creates that repository
   * and its whole chain. The history repository passed in is the same object that
   * DailyGoalRepositoryImpl's live stream came from.
   */
  private DailyGoalStatusRepositoryImpl getDailyGoalStatusRepositoryImpl() {
    Object local = dailyGoalStatusRepositoryImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = dailyGoalStatusRepositoryImpl;
        if (local instanceof MemoizedSentinel) {
          local = new DailyGoalStatusRepositoryImpl(getDailyGoalRepositoryImpl(), getCalendarProviderImpl(), getHistoryRecordsRepository());
          dailyGoalStatusRepositoryImpl = DoubleCheck.reentrantCheck(dailyGoalStatusRepositoryImpl, local);
        }
      }
    }
    return (DailyGoalStatusRepositoryImpl) local;
  }

  /**
   * Cached badge mapper built from the Context. The application, CSV, import, badges, achievement
   * and history-container models all receive this one object.
   */
  private BadgeMapper getBadgeMapper() {
    Object local = badgeMapper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = badgeMapper;
        if (local instanceof MemoizedSentinel) {
          local = new BadgeMapper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          badgeMapper = DoubleCheck.reentrantCheck(badgeMapper, local);
        }
      }
    }
    return (BadgeMapper) local;
  }

  /**
   * A new client provider per call. Its only caller builds the session service, which is cached,
   * so in practice one provider exists.
   */
  private FitnessSessionsClientProvider getFitnessSessionsClientProvider() {
    return new FitnessSessionsClientProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private HistoryClientProviderImpl getHistoryClientProviderImpl() {
    return new HistoryClientProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Assembles the session service from five constructor arguments. The mapper, request factory and
   * validator are plain new objects, and the two client providers take the Context.
   */
  private MeditationSessionsService getMeditationSessionsService() {
    return new MeditationSessionsService(new MeditationSessionMapperImpl(), getFitnessSessionsClientProvider(), new MeditationSessionRequestFactory(), getHistoryClientProviderImpl(), new MeditationSessionRequestValidator());
  }

  /**
   * Same double-checked pattern as the database. The object stored is the
   * MeditationSessionsService built above, exposed as the SessionsService interface.
   */
  private SessionsService getSessionsService() {
    Object local = sessionsService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sessionsService;
        if (local instanceof MemoizedSentinel) {
          local = getMeditationSessionsService();
          sessionsService = DoubleCheck.reentrantCheck(sessionsService, local);
        }
      }
    }
    return (SessionsService) local;
  }

  /**
   * Preferences dedicated to the preset cache, obtained through a provider separate from the
   * daily-goal and user-settings preferences.
   */
  private SharedPreferences getPresetQualifierSharedPreferences() {
    return PresetModule_Companion_ProvidePresetCachePreferencesFactory.providePresetCachePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Default preset handed to PresetCache. It is rebuilt from the Context whenever a PresetCache is
   * made.
   */
  private Preset getPreset() {
    return PresetModule_Companion_ProvideDefaultPresetFactory.provideDefaultPreset(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private Gson getGson() {
    Object local = gson;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = gson;
        if (local instanceof MemoizedSentinel) {
          // The type adapter factory is created only here, once, as part of building the shared
          // Gson.
          local = TimerAppModule_Companion_ProvideGsonFactory.provideGson(new PresetWithBellsTypeAdapterFactory());
          gson = DoubleCheck.reentrantCheck(gson, local);
        }
      }
    }
    return (Gson) local;
  }

  /**
   * Cached parser wrapping the single Gson. TimerApp, every PresetCache and every JsonFileImporter
   * share it.
   */
  private DefaultJsonParser getDefaultJsonParser() {
    Object local = defaultJsonParser;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = defaultJsonParser;
        if (local instanceof MemoizedSentinel) {
          local = new DefaultJsonParser(getGson());
          defaultJsonParser = DoubleCheck.reentrantCheck(defaultJsonParser, local);
        }
      }
    }
    return (DefaultJsonParser) local;
  }

  /**
   * Not cached: TimerApp and each ImportLastMeditationSettingsUseCaseImpl receive separate
   * PresetCache objects. Each is built from preset preferences, a freshly provided default preset
   * and the shared parser.
   */
  private PresetCache getPresetCache() {
    return new PresetCache(getPresetQualifierSharedPreferences(), getPreset(), getDefaultJsonParser());
  }

  /**
   * Each call asks the module again for a ContentResolver. CSV readers, exporters and media store
   * helpers each take one through here.
   */
  private ContentResolver getContentResolver() {
    return TimerAppModule_Companion_ProvideContentResolverFactory.provideContentResolver(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Application Resources, used by the import text provider, the profile time formatter and the
   * diagram's month labels.
   */
  private Resources getResources() {
    return TimerAppModule_Companion_ProvideAppResourcesFactory.provideAppResources(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DefaultPreferenceManager getDefaultPreferenceManager() {
    return new DefaultPreferenceManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Caches the DefaultPreferenceManager built from the Context. It is the only dependency of the
   * shared BadgeRepository.
   */
  private PreferenceManager getPreferenceManager() {
    Object local = preferenceManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = preferenceManager;
        if (local instanceof MemoizedSentinel) {
          local = getDefaultPreferenceManager();
          preferenceManager = DoubleCheck.reentrantCheck(preferenceManager, local);
        }
      }
    }
    return (PreferenceManager) local;
  }

  /**
   * Shared by CsvModel, ImportModel, BadgesModel and HistoryContainerModel, so badge state written
   * by one is read by the others through the same object.
   */
  private BadgeRepository getBadgeRepository() {
    Object local = badgeRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = badgeRepository;
        if (local instanceof MemoizedSentinel) {
          local = new BadgeRepository(getPreferenceManager());
          badgeRepository = DoubleCheck.reentrantCheck(badgeRepository, local);
        }
      }
    }
    return (BadgeRepository) local;
  }

  private DefaultHistoryRecordFilter getDefaultHistoryRecordFilter() {
    return new DefaultHistoryRecordFilter(getCurrentTimeProviderImpl());
  }

  /**
   * Caches one history record filter over the shared time provider. The CSV and import models both
   * receive it.
   */
  private HistoryRecordFilter getHistoryRecordFilter() {
    Object local = historyRecordFilter;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = historyRecordFilter;
        if (local instanceof MemoizedSentinel) {
          local = getDefaultHistoryRecordFilter();
          historyRecordFilter = DoubleCheck.reentrantCheck(historyRecordFilter, local);
        }
      }
    }
    return (HistoryRecordFilter) local;
  }

  /**
   * User-settings preferences, consumed only by the settings transfer repository that the
   * user-settings import writes through.
   */
  private SharedPreferences getUserSettingsQualifierSharedPreferences() {
    return SettingsModule_Companion_ProvideUserSettingsPreferencesFactory.provideUserSettingsPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DisturbModeHelperImpl getDisturbModeHelperImpl() {
    return new DisturbModeHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * A new preset repository each call, with its own mapper, over the shared executor.
   * getPresetsRepository keeps the first one.
   */
  private DefaultPresetsRepository getDefaultPresetsRepository() {
    return new DefaultPresetsRepository(getDatabaseExecutor(), new PresetMapperImpl());
  }

  private PresetsRepository getPresetsRepository() {
    Object local = presetsRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = presetsRepository;
        if (local instanceof MemoizedSentinel) {
          local = getDefaultPresetsRepository();
          presetsRepository = DoubleCheck.reentrantCheck(presetsRepository, local);
        }
      }
    }
    return (PresetsRepository) local;
  }

  /**
   * Not cached: each bells import use case gets its own bell repository over the shared executor.
   */
  private DefaultBellRepository getDefaultBellRepository() {
    return new DefaultBellRepository(getDatabaseExecutor());
  }

  private GoalSettingsRepositoryImpl getGoalSettingsRepositoryImpl() {
    return new GoalSettingsRepositoryImpl(getSharedPreferences());
  }

  /**
   * Caches the goal settings repository built on the daily-goal preferences. The goal import use
   * case writes through it.
   */
  private GoalSettingsRepository getGoalSettingsRepository() {
    Object local = goalSettingsRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = goalSettingsRepository;
        if (local instanceof MemoizedSentinel) {
          local = getGoalSettingsRepositoryImpl();
          goalSettingsRepository = DoubleCheck.reentrantCheck(goalSettingsRepository, local);
        }
      }
    }
    return (GoalSettingsRepository) local;
  }

  private BillingRepositoryImpl getBillingRepositoryImpl() {
    return new BillingRepositoryImpl(getDatabaseExecutor());
  }

  /**
   * Caches the billing repository over the shared executor. The donations import use case writes
   * through it.
   */
  private BillingRepository getBillingRepository() {
    Object local = billingRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = billingRepository;
        if (local instanceof MemoizedSentinel) {
          local = getBillingRepositoryImpl();
          billingRepository = DoubleCheck.reentrantCheck(billingRepository, local);
        }
      }
    }
    return (BillingRepository) local;
  }

  /**
   * A new helper over a fresh ContentResolver on each call. The exported-data removal factory, the
   * data-check factory and the CSV removal factory each get their own.
   */
  private DownloadsMediaStoreHelper getDownloadsMediaStoreHelper() {
    return new DownloadsMediaStoreHelper(getContentResolver());
  }

  /**
   * Cached and built directly from the Context. The profile model and the settings selection
   * presenter share this instance.
   */
  private UserSettingsRepositoryImpl getUserSettingsRepositoryImpl() {
    Object local = userSettingsRepositoryImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userSettingsRepositoryImpl;
        if (local instanceof MemoizedSentinel) {
          local = new UserSettingsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          userSettingsRepositoryImpl = DoubleCheck.reentrantCheck(userSettingsRepositoryImpl, local);
        }
      }
    }
    return (UserSettingsRepositoryImpl) local;
  }

  /**
   * Google Fit service from the module, built per call. In the shown code only
   * SettingsSelectionModel asks for it.
   */
  private GoogleFitService getGoogleFitService() {
    return FitnessModule_Companion_ProvideGoogleFitServiceFactory.provideGoogleFitService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Wraps a FirebaseAuth obtained from a static provider. A new wrapper is built for each settings
   * selection model.
   */
  private FirebaseAuthServiceImpl getFirebaseAuthServiceImpl() {
    return new FirebaseAuthServiceImpl(FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory.provideFirebaseAuth());
  }

  /**
   * Obtained once through the module, then reused by every sync work controller.
   */
  private WorkManager getWorkManager() {
    Object local = workManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = workManager;
        if (local instanceof MemoizedSentinel) {
          local = TimerAppModule_Companion_ProvideWorkManagerFactory.provideWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          workManager = DoubleCheck.reentrantCheck(workManager, local);
        }
      }
    }
    return (WorkManager) local;
  }

  private DefaultFileNameDateProvider getDefaultFileNameDateProvider() {
    return new DefaultFileNameDateProvider(getCurrentTimeProviderImpl());
  }

  /**
   * CSV exporter built per call. It pairs a fresh ContentResolver with a file-name date provider
   * that reads the shared time provider.
   */
  private CsvExporter getCsvExporter() {
    return new CsvExporter(getContentResolver(), getDefaultFileNameDateProvider());
  }

  /**
   * Built per call. It reuses the shared history repository and sessions service, but receives its
   * own session mapper and CSV exporter.
   */
  private MeditationHistoryModel getMeditationHistoryModel() {
    return new MeditationHistoryModel(getHistoryRecordsRepository(), getSessionsService(), new MeditationSessionMapperImpl(), getCsvExporter());
  }

  /**
   * Validator built from the Context, one per settings selection presenter.
   */
  private CertificateFingerprintValidatorImpl getCertificateFingerprintValidatorImpl() {
    return new CertificateFingerprintValidatorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Called for the Application object. Field assignment is delegated to the helper below.
   */
  @Override
  public void injectTimerApp(TimerApp app) {
    injectTimerApp2(app);
  }

  /**
   * Each call returns a new builder, and no state is kept between retained components.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Each call returns a new service builder. Service components carry no bindings in this
   * component.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Sets TimerApp's fields in this order, and each getter creates its binding on first use. For
   * example, the daily-goal step creates the streak repository, so the following streak step
   * returns that same cached object instead of building another. By the end, the database,
   * executor, streak, daily-goal and goal-status repositories, time provider, badge mapper,
   * sessions service, Gson and parser all exist and are cached.
   */
  private TimerApp injectTimerApp2(TimerApp instance) {
    TimerApp_MembersInjector.injectExecutor(instance, getDatabaseExecutor());
    TimerApp_MembersInjector.injectDailyGoalRepository(instance, getDailyGoalRepositoryImpl());
    TimerApp_MembersInjector.injectStreakDateRepository(instance, getStreakDateRepositoryImpl());
    TimerApp_MembersInjector.injectDailyGoalStatusRepository(instance, getDailyGoalStatusRepositoryImpl());
    TimerApp_MembersInjector.injectCurrentTimeProvider(instance, getCurrentTimeProviderImpl());
    TimerApp_MembersInjector.injectBadgeMapper(instance, getBadgeMapper());
    TimerApp_MembersInjector.injectMeditationSessionsService(instance, getSessionsService());
    // The IO scheduler comes from a static provider and is not cached by this component.
    TimerApp_MembersInjector.injectIOScheduler(instance, SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
    // PresetCache is not cached, so the application holds its own instance, separate from those
    // the import use cases create later.
    TimerApp_MembersInjector.injectPresetCache(instance, getPresetCache());
    TimerApp_MembersInjector.injectJsonParser(instance, getDefaultJsonParser());
    return instance;
  }

  /**
   * Collects the single required module. The deprecated methods only accept modules whose bindings
   * need no instance.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on null, so a null module is rejected here rather
      // than at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Rejects null, then discards the module. Every RoomModule binding used here is reached
     * through a static factory call, so no instance is stored.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * Same as roomModule: null is rejected and the instance is dropped, because all scheduler
     * bindings come from static provider calls.
     */
    @Deprecated
    public Builder schedulersModule(SchedulersModule schedulersModule) {
      Preconditions.checkNotNull(schedulersModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContextModule was never supplied. Calling build
     * twice gives two components with independent caches, so each would open its own database.
     */
    public TimerApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerTimerApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Needs no input. Each build returns a new retained component.
   */
  private final class ActivityRetainedCBuilder implements TimerApp_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public TimerApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * The retained-activity level holds no bindings of its own. It only creates activity components,
   * which reach application-level getters through the enclosing instance.
   */
  private final class ActivityRetainedCImpl extends TimerApp_HiltComponents.ActivityRetainedC {
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    private final class ActivityCBuilder implements TimerApp_HiltComponents.ActivityC.Builder {
      private Activity activity;

      /**
       * Binds the Activity, rejecting null. The listener provider below depends on it.
       */
      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public TimerApp_HiltComponents.ActivityC build() {
        // Throws IllegalStateException unless activity(...) was called first.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Per-activity component. None of its getters cache, so every request rebuilds activity-level
     * objects, while cached objects still come from the application component.
     */
    private final class ActivityCImpl extends TimerApp_HiltComponents.ActivityC {
      private final Activity activity;

      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {
      }

      /**
       * Immutable empty set, so no ViewModel factories are contributed at the activity level.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>emptySet();
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Listener derived from the bound activity, built anew per call. The settings selection
       * presenter is its consumer.
       */
      private OnImportStateListener getOnImportStateListener() {
        return MainActivityModule_ProvideOnImportStateListenerFactory.provideOnImportStateListener(activity);
      }

      /**
       * Names the application component explicitly for Resources. A new text provider is made per
       * call, so the CSV reader and the settings selection presenter hold different ones.
       */
      private ImportTextProviderImpl getImportTextProviderImpl() {
        return new ImportTextProviderImpl(DaggerTimerApp_HiltComponents_SingletonC.this.getResources());
      }

      /**
       * Reader combining a fresh ContentResolver and text provider. CsvModel and ImportModel each
       * get their own.
       */
      private DefaultCsvFileReader getDefaultCsvFileReader() {
        return new DefaultCsvFileReader(getContentResolver(), getImportTextProviderImpl());
      }

      private CsvFileProviderFactoryImpl getCsvFileProviderFactoryImpl() {
        return new CsvFileProviderFactoryImpl(getContentResolver());
      }

      /**
       * Returns the CSV provider. The fragment level has a getProvider of its own that returns an
       * achievement provider. Calls from methods declared at this activity level resolve to this
       * one, even when they run on behalf of a fragment.
       */
      private CsvContract.Provider getProvider() {
        return CsvModule_Companion_ProvideCsvFileProviderFactory.provideCsvFileProvider(getCsvFileProviderFactoryImpl());
      }

      /**
       * A new importer per call over the shared parser. Assembling the full user-data import
       * builds seven of them, one per import use case.
       */
      private JsonFileImporter getJsonFileImporter() {
        return ImportModule_Companion_ProvideJsonFileImporterFactory.provideJsonFileImporter(getContentResolver(), getDefaultJsonParser());
      }

      private ImportLastMeditationSettingsUseCaseImpl getImportLastMeditationSettingsUseCaseImpl() {
        return new ImportLastMeditationSettingsUseCaseImpl(getPresetCache(), getJsonFileImporter());
      }

      private UserSettingsTransferRepositoryImpl getUserSettingsTransferRepositoryImpl() {
        // Transfer repository combining the user-settings preferences, the Context and a new
        // disturb-mode helper.
        return new UserSettingsTransferRepositoryImpl(getUserSettingsQualifierSharedPreferences(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getDisturbModeHelperImpl());
      }

      private ImportUserSettingsUseCaseImpl getImportUserSettingsUseCaseImpl() {
        return new ImportUserSettingsUseCaseImpl(getUserSettingsTransferRepositoryImpl(), getJsonFileImporter());
      }

      private ImportPresetsUseCaseImpl getImportPresetsUseCaseImpl() {
        return new ImportPresetsUseCaseImpl(getPresetsRepository(), getJsonFileImporter());
      }

      private ImportBellsUseCaseImpl getImportBellsUseCaseImpl() {
        return new ImportBellsUseCaseImpl(getDefaultBellRepository(), getJsonFileImporter());
      }

      private ImportGoalUseCaseImpl getImportGoalUseCaseImpl() {
        return new ImportGoalUseCaseImpl(getGoalSettingsRepository(), getJsonFileImporter());
      }

      private ImportStreaksUseCaseImpl getImportStreaksUseCaseImpl() {
        return new ImportStreaksUseCaseImpl(getStreakDateRepositoryImpl(), getJsonFileImporter());
      }

      private ImportDonationsUseCaseImpl getImportDonationsUseCaseImpl() {
        return new ImportDonationsUseCaseImpl(getBillingRepository(), getJsonFileImporter());
      }

      private RemoveUserDataUseCaseFactoryImpl getRemoveUserDataUseCaseFactoryImpl() {
        return new RemoveUserDataUseCaseFactoryImpl(getDownloadsMediaStoreHelper());
      }

      private RemoveExportedDataUseCase getRemoveExportedDataUseCase() {
        return ImportModule_Companion_RemoveExportedDataFactory.removeExportedData(getRemoveUserDataUseCaseFactoryImpl());
      }

      private DataCheckFactoryImpl getDataCheckFactoryImpl() {
        return new DataCheckFactoryImpl(getDownloadsMediaStoreHelper());
      }

      private DataCheck getDataCheck() {
        return ImportModule_Companion_ProvideDataCheckFactory.provideDataCheck(getDataCheckFactoryImpl());
      }

      /**
       * Builds the whole user-data import in one call, in constructor order: seven import use
       * cases (last meditation settings, user settings, presets, bells, goal, streaks, donations),
       * then exported-data removal, the data check and the single scheduler. Nothing here is
       * cached, so each CsvModel gets its own graph, while the scoped repositories inside it stay
       * shared app-wide.
       */
      private ImportUserDataUseCaseImpl getImportUserDataUseCaseImpl() {
        return new ImportUserDataUseCaseImpl(getImportLastMeditationSettingsUseCaseImpl(), getImportUserSettingsUseCaseImpl(), getImportPresetsUseCaseImpl(), getImportBellsUseCaseImpl(), getImportGoalUseCaseImpl(), getImportStreaksUseCaseImpl(), getImportDonationsUseCaseImpl(), getRemoveExportedDataUseCase(), getDataCheck(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
      }

      /**
       * Built per call. The CSV list fragment and the settings selection presenter each receive a
       * separate CsvModel, both working on the shared history, daily-goal and badge repositories
       * and the shared record filter.
       */
      private CsvModel getCsvModel() {
        return new CsvModel(getDefaultCsvFileReader(), getProvider(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler(), getHistoryRecordsRepository(), getDailyGoalRepositoryImpl(), getBadgeRepository(), getBadgeMapper(), getHistoryRecordFilter(), getImportUserDataUseCaseImpl());
      }

      /**
       * Presenter pairing the model with the main scheduler, built per injection.
       */
      private CsvPresenter getCsvPresenter() {
        return new CsvPresenter(getCsvModel(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
      }

      private final class FragmentCBuilder implements TimerApp_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // Binds the fragment, rejecting null. The achievement provider and settings navigator
          // are derived from it.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public TimerApp_HiltComponents.FragmentC build() {
          // Throws IllegalStateException unless fragment(...) was called first.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      private final class ViewCBuilder implements TimerApp_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          // Rejects a null view before build runs.
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public TimerApp_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * View components expose no bindings. The view passed in is not kept.
       */
      private final class ViewCImpl extends TimerApp_HiltComponents.ViewC {
        private ViewCImpl(View view) {}
      }

      /**
       * Per-fragment component. Three volatile fields cache the diagram presenter and the history
       * container's model and presenter for this component only, so each newly built fragment
       * component starts with fresh ones.
       */
      private final class FragmentCImpl extends TimerApp_HiltComponents.FragmentC {
        private final Fragment fragment;

        /**
         * Same sentinel scheme as the application fields, but its lifetime is this fragment
         * component, not the app.
         */
        private volatile Object diagramPresenter = new MemoizedSentinel();

        private volatile Object model = new MemoizedSentinel();

        private volatile Object presenter = new MemoizedSentinel();

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        /**
         * Each inject method forwards to a helper that sets the fragment's presenter. The
         * parameter here shadows the bound fragment field, and the helpers set fields on the
         * instance passed in.
         */
        @Override
        public void injectCsvListFragment(CsvListFragment fragment) {
          injectCsvListFragment2(fragment);
        }

        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
          injectProfileFragment2(fragment);
        }

        @Override
        public void injectBadgesFragment(BadgesFragment fragment) {
          injectBadgesFragment2(fragment);
        }

        @Override
        public void injectAchievementFragment(AchievementFragment fragment) {
          injectAchievementFragment2(fragment);
        }

        @Override
        public void injectDiagramFragment(DiagramFragment fragment) {
          injectDiagramFragment2(fragment);
        }

        @Override
        public void injectHistoryContainerFragment(HistoryContainerFragment fragment) {
          injectHistoryContainerFragment2(fragment);
        }

        @Override
        public void injectSettingsContainerFragment(SettingsContainerFragment fragment) {
          injectSettingsContainerFragment2(fragment);
        }

        /**
         * Immutable empty set, so no ViewModel factories are contributed at the fragment level.
         */
        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return Collections.<ViewModelProvider.Factory>emptySet();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          // Each call returns a new builder for a view component tied to this fragment component.
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Profile model over the shared user settings, history and goal-status repositories.
         * Calling it first may therefore create the daily-goal chain and open the database.
         */
        private ProfileModel getProfileModel() {
          return new ProfileModel(getUserSettingsRepositoryImpl(), getHistoryRecordsRepository(), getDailyGoalStatusRepositoryImpl(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
        }

        /**
         * Resolves to the application component's Resources, since this level declares no getter
         * of that name.
         */
        private ProfileTimeFormatter getProfileTimeFormatter() {
          return new ProfileTimeFormatter(getResources());
        }

        /**
         * Combines the main scheduler for UI updates with the IO scheduler. A new presenter is
         * built per injection.
         */
        private ProfilePresenter getProfilePresenter() {
          return new ProfilePresenter(getProfileModel(), getProfileTimeFormatter(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
        }

        /**
         * Badges model over the shared badge and history repositories and the shared mapper,
         * running work on the IO scheduler.
         */
        private BadgesModel getBadgesModel() {
          return new BadgesModel(SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler(), getBadgeRepository(), getHistoryRecordsRepository(), getBadgeMapper());
        }

        private BadgesPresenter getBadgesPresenter() {
          return new BadgesPresenter(getBadgesModel(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
        }

        private AchievementFragment injectAchievementFragment2(AchievementFragment instance) {
          AchievementFragment_MembersInjector.injectPresenter(instance, getAchievementPresenter());
          return instance;
        }

        /**
         * Achievement provider derived from the bound fragment. Fragment-level methods resolve
         * getProvider to this one.
         */
        private AchievementContract.Provider getProvider() {
          return AchievementModule_Companion_ProvideBadgeProviderFactory.provideBadgeProvider(fragment);
        }

        private AchievementModel getAchievementModel() {
          // Model combining the fragment-derived provider, the shared badge mapper and the IO
          // scheduler.
          return new AchievementModel(getProvider(), getBadgeMapper(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
        }

        private AchievementPresenter getAchievementPresenter() {
          // The progress formatter is a plain new object created with each achievement presenter.
          return new AchievementPresenter(new ProgressFormatter(), getAchievementModel(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
        }

        private DiagramModel getDiagramModel() {
          return new DiagramModel(getHistoryRecordsRepository());
        }

        /**
         * Shortened month labels read from Resources, passed as the second DiagramPresenter
         * argument.
         */
        private String[] getStringArray() {
          return DiagramModule_Companion_ProvideShortenedMonthLabelsFactory.provideShortenedMonthLabels(getResources());
        }

        /**
         * Cached per fragment component. The calendar from CalendarModule and the month labels are
         * therefore taken once, when this presenter is first built, and kept for its life.
         */
        private DiagramPresenter getDiagramPresenter() {
          Object local = diagramPresenter;
          if (local instanceof MemoizedSentinel) {
            synchronized (local) {
              local = diagramPresenter;
              if (local instanceof MemoizedSentinel) {
                local = new DiagramPresenter(getDiagramModel(), getStringArray(), CalendarModule_Companion_ProvideCalendarFactory.provideCalendar(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
                diagramPresenter = DoubleCheck.reentrantCheck(diagramPresenter, local);
              }
            }
          }
          return (DiagramPresenter) local;
        }

        private HistoryContainerModel getHistoryContainerModel() {
          return new HistoryContainerModel(getHistoryRecordsRepository(), getBadgeRepository(), getBadgeMapper(), SchedulersModule_ProvideIoSchedulerFactory.provideIoScheduler());
        }

        /**
         * Caches the history container model per fragment component, so the presenter below and
         * any later caller within this component see the same model.
         */
        private MeditationHistoryContainerContract.Model getModel() {
          Object local = model;
          if (local instanceof MemoizedSentinel) {
            synchronized (local) {
              local = model;
              if (local instanceof MemoizedSentinel) {
                // Stored through the container contract's Model interface, which is the type the
                // presenter receives.
                local = getHistoryContainerModel();
                model = DoubleCheck.reentrantCheck(model, local);
              }
            }
          }
          return (MeditationHistoryContainerContract.Model) local;
        }

        /**
         * Builds the presenter over the cached model. Only getPresenter calls it, so it runs once
         * per fragment component.
         */
        private HistoryContainerPresenter getHistoryContainerPresenter() {
          return new HistoryContainerPresenter(getModel(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler());
        }

        /**
         * Caches the history container presenter per fragment component. Injecting the same
         * component twice hands the fragment the same presenter.
         */
        private MeditationHistoryContainerContract.Presenter getPresenter() {
          Object local = presenter;
          if (local instanceof MemoizedSentinel) {
            synchronized (local) {
              local = presenter;
              if (local instanceof MemoizedSentinel) {
                local = getHistoryContainerPresenter();
                presenter = DoubleCheck.reentrantCheck(presenter, local);
              }
            }
          }
          return (MeditationHistoryContainerContract.Presenter) local;
        }

        private HistoryContainerFragment injectHistoryContainerFragment2(
            HistoryContainerFragment instance) {
          HistoryContainerFragment_MembersInjector.injectPresenter(instance, getPresenter());
          return instance;
        }

        /**
         * The settings container receives a plain presenter and an unbuilt settings-selection
         * builder, not a finished component. The fragment must supply a Permission through that
         * builder before build can succeed.
         */
        private SettingsContainerFragment injectSettingsContainerFragment2(
            SettingsContainerFragment instance) {
          SettingsContainerFragment_MembersInjector.injectPresenter(instance, new SettingsContainerPresenter());
          SettingsContainerFragment_MembersInjector.injectSettingsSelectionComponentBuilder(instance, new SettingsSelectionCBuilder());
          return instance;
        }

        /**
         * Navigator derived from the bound fragment. The settings selection presenter is its only
         * consumer in the shown code.
         */
        private SettingsContainerContract.Navigator getNavigator() {
          return SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory.provideSettingsContainerNavigator(fragment);
        }

        /**
         * Sets a newly built CSV presenter, which owns its own CsvModel and full import graph.
         */
        private CsvListFragment injectCsvListFragment2(CsvListFragment instance) {
          CsvListFragment_MembersInjector.injectPresenter(instance, getCsvPresenter());
          return instance;
        }

        private DiagramFragment injectDiagramFragment2(DiagramFragment instance) {
          DiagramFragment_MembersInjector.injectPresenter(instance, getDiagramPresenter());
          return instance;
        }

        private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
          ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
          return instance;
        }

        private BadgesFragment injectBadgesFragment2(BadgesFragment instance) {
          BadgesFragment_MembersInjector.injectPresenter(instance, getBadgesPresenter());
          return instance;
        }

        /**
         * Builder handed to the settings container fragment. Its single required input is the
         * Permission.
         */
        private final class SettingsSelectionCBuilder implements TimerApp_HiltComponents.SettingsSelectionC.Builder {
          private SettingsSelectionContract.Permission bindSettingsSelectionPermission;

          @Override
          public SettingsSelectionCBuilder bindSettingsSelectionPermission(
              SettingsSelectionContract.Permission permission) {
            // Rejects null, so a missing permission fails when it is supplied rather than later at
            // build.
            this.bindSettingsSelectionPermission = Preconditions.checkNotNull(permission);
            return this;
          }

          @Override
          public TimerApp_HiltComponents.SettingsSelectionC build() {
            // Throws IllegalStateException if bindSettingsSelectionPermission was never called.
            // Each successful build makes a new component.
            Preconditions.checkBuilderRequirement(bindSettingsSelectionPermission, SettingsSelectionContract.Permission.class);
            return new SettingsSelectionCImpl(bindSettingsSelectionPermission);
          }
        }

        /**
         * Settings-selection component. It holds the Permission and reaches bindings at every
         * enclosing level: activity (CSV model, import text, listener), fragment (navigator) and
         * application (settings repository, history model, WorkManager).
         */
        private final class SettingsSelectionCImpl extends TimerApp_HiltComponents.SettingsSelectionC {
          private final SettingsSelectionContract.Permission bindSettingsSelectionPermission;

          private SettingsSelectionCImpl(
              SettingsSelectionContract.Permission bindSettingsSelectionPermissionParam) {
            this.bindSettingsSelectionPermission = bindSettingsSelectionPermissionParam;
          }

          @Override
          public SettingsSelectionContract.Presenter getSettingsSelectionPresenter() {
            // Each request builds a new presenter. The component caches nothing itself.
            return getSettingsSelectionPresenter2();
          }

          /**
           * Thirteen positional arguments, ending with the bound Permission. The models, providers
           * and validator are new on each call, while the user settings repository, WorkManager
           * and the repositories inside the models are shared app-wide.
           */
          private SettingsSelectionPresenter getSettingsSelectionPresenter2() {
            return new SettingsSelectionPresenter(getUserSettingsRepositoryImpl(), getSettingsSelectionModel(), getMeditationHistoryModel(), getNavigator(), getGoogleApiSettingsErrorMessageProvider(), getCertificateFingerprintValidatorImpl(), getImportModel(), getCsvModel(), SchedulersModule_ProvideMainSchedulerFactory.provideMainScheduler(), getImportTextProviderImpl(), getOnImportStateListener(), getUserDataImportMessageProvider(), bindSettingsSelectionPermission);
          }

          private SettingsSelectionModel getSettingsSelectionModel() {
            // Groups the Google Fit service, the Firebase auth wrapper and the meditation sync
            // controller.
            return new SettingsSelectionModel(getGoogleFitService(), getFirebaseAuthServiceImpl(), getSyncMeditationsWorkController());
          }

          private SyncMeditationsWorkController getSyncMeditationsWorkController() {
            // Each controller gets a new request factory but schedules through the shared
            // WorkManager.
            return new SyncMeditationsWorkController(getWorkManager(), new SyncMeditationsWorkRequestFactory());
          }

          private GoogleApiSettingsErrorMessageProvider getGoogleApiSettingsErrorMessageProvider() {
            return new GoogleApiSettingsErrorMessageProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          }

          /**
           * ImportModel uses the same shared repositories as CsvModel and adds CSV file removal.
           * Its reader is a separate DefaultCsvFileReader.
           */
          private ImportModel getImportModel() {
            return new ImportModel(getDefaultCsvFileReader(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler(), getBadgeRepository(), getBadgeMapper(), getHistoryRecordsRepository(), getDailyGoalRepositoryImpl(), getHistoryRecordFilter(), getRemoveCsvFileUseCase());
          }

          private RemoveCsvFileUseCase getRemoveCsvFileUseCase() {
            return ImportModule_Companion_RemoveCsvFileUseCaseFactory.removeCsvFileUseCase(getRemoveMeditationCsvFileUseCaseFactoryImpl());
          }

          private RemoveMeditationCsvFileUseCaseFactoryImpl getRemoveMeditationCsvFileUseCaseFactoryImpl() {
            // The removal factory gets its own media store helper and the single scheduler.
            return new RemoveMeditationCsvFileUseCaseFactoryImpl(getDownloadsMediaStoreHelper(), SchedulersModule_ProvideSingleSchedulerFactory.provideSingleScheduler());
          }

          /**
           * Message provider built from the Context, one per presenter.
           */
          private UserDataImportMessageProvider getUserDataImportMessageProvider() {
            return new UserDataImportMessageProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          }
        }

        private final class ViewWithFragmentCBuilder implements TimerApp_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            // Rejects a null view before build runs.
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public TimerApp_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * View-with-fragment components expose no bindings. The view passed in is not kept.
         */
        private final class ViewWithFragmentCImpl extends TimerApp_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {}
        }
      }
    }
  }

  private final class ServiceCBuilder implements TimerApp_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      // Binds the service, rejecting null.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TimerApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException unless service(...) was called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * Service components expose no bindings. The service passed in is not kept.
   */
  private final class ServiceCImpl extends TimerApp_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {}
  }
}
