/*
 * Sets up the application object that the rest of the app reaches for shared services. Hilt
 * injects the annotated fields, and the lazy properties build repositories, billing, analytics and
 * formatters on first access, most of them on one shared database executor. At startup it runs the
 * component initializers, registers two notification channels and starts a history-record
 * migration. Some lazy values read injected fields, so they must not be touched before injection
 * has finished in onCreate.
 */
package com.beldelix.meditationtimer

import android.app.Notification
import android.app.NotificationManager
import android.content.res.Configuration
import android.os.Build
import com.android.billingclient.api.BillingClient
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapperImpl
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.DefaultPresetsRepository
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepository
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepositoryImpl
import com.beldelix.meditationtimer.ui.pickers.sound.start.StarDrawableProvider
import com.beldelix.meditationtimer.utils.analytics.Analytics
import com.beldelix.meditationtimer.utils.analytics.FlurryAgentAnalytics
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.DefaultBellRepository
import com.beldelix.meditationtimer.utils.billing.BillingController
import com.beldelix.meditationtimer.utils.billing.BillingControllerImpl
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepositoryImpl
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.di.qualifier.Io
import com.beldelix.meditationtimer.utils.filter.DefaultHistoryRecordFilter
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.history.data.database.migrator.HistoryRecordsMigrator
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.initializer.InitializerLauncher
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.notification.NotificationChannelFactory
import com.beldelix.meditationtimer.utils.preferences.manager.DefaultPreferenceManager
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.progress.ProgressFormatter
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Hilt generates the Hilt_TimerApp base class, and that base class performs the field injection
 * inside super.onCreate().
 */
@HiltAndroidApp
class TimerApp : Hilt_TimerApp() {

    /**
     * The Io qualifier selects which Scheduler binding is injected here.
     */
    @Io
    @Inject
    lateinit var IOScheduler: Scheduler

    @Inject
    lateinit var jsonParser: JsonParser

    @Inject
    lateinit var presetCache: PresetCache

    @Inject
    lateinit var badgeMapper: BadgeMapper

    @Inject
    lateinit var streakDateRepository: StreakDateRepository

    @Inject
    lateinit var currentTimeProvider: CurrentTimeProvider

    @Inject
    lateinit var executor: DatabaseExecutor

    @Inject
    lateinit var dailyGoalRepository: DailyGoalRepository

    @Inject
    lateinit var dailyGoalStatusRepository: DailyGoalStatusRepository

    @Inject
    lateinit var meditationSessionsService: SessionsService

    /**
     * This is first created in onCreate, which also forces historyRecordFilter and
     * historyRecordsRepository into existence. Those need currentTimeProvider and executor, so it
     * only works once injection has run.
     */
    private val historyRecordsMigrator by lazy {
        HistoryRecordsMigrator(
                historyRecordFilter,
                historyRecordsRepository,
                Schedulers.io()
        )
    }

    val starDrawableProvider by lazy { StarDrawableProvider() }

    /**
     * These repositories all receive the same injected DatabaseExecutor instance.
     */
    val historyRecordsRepository: HistoryRecordsRepository by lazy { HistoryRecordsRepositoryImpl(executor) }

    val presetsRepository: PresetsRepository by lazy { DefaultPresetsRepository(executor, PresetMapperImpl()) }

    val bellRepository: BellRepository by lazy { DefaultBellRepository(executor) }

    val notificationSettingsRepository: NotificationSettingsRepository by lazy {
        NotificationSettingsRepositoryImpl(applicationContext)
    }

    val billingRepository: BillingRepository by lazy { BillingRepositoryImpl(executor) }

    /**
     * The analytics client is built with the application key from the companion object and the
     * flag false.
     */
    val analytics: Analytics by lazy { FlurryAgentAnalytics(this, APPLICATION_KEY, false) }

    /**
     * Unlike the lazy members, this is created when the instance is constructed. Its getString
     * calls happen later, in setupNotificationChannel.
     */
    private val notificationChannelFactory = NotificationChannelFactory(this)

    val historyRecordFilter: HistoryRecordFilter by lazy {
        DefaultHistoryRecordFilter(currentTimeProvider)
    }

    /**
     * The BillingClient builder takes this context. The canceled-donation message is resolved from
     * resources the first time this property is read.
     */
    val billingController: BillingController by lazy {
        BillingControllerImpl(
                BillingClient.newBuilder(this),
                billingRepository,
                getString(R.string.donation_error_message_canceled)
        )
    }

    val badgeRepository by lazy {
        BadgeRepository(DefaultPreferenceManager(applicationContext))
    }

    val progressFormatter by lazy { ProgressFormatter() }

    /**
     * Order matters here. super.onCreate() injects the fields that the later steps and the lazy
     * members depend on. The Disposable returned by subscribe() is not stored, so the migration is
     * never cancelled from here.
     */
    override fun onCreate() {
        super.onCreate()

        InitializerLauncher(this).initializeMissingComponents()
        setupNotificationChannel()
        historyRecordsMigrator.migrate().subscribe()
    }

    /**
     * This replaces the injected BadgeMapper with a new one built from the application context.
     * Any object that already holds the old instance keeps using it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        badgeMapper = BadgeMapper(applicationContext)
    }

    private fun setupNotificationChannel() {
        // Notification channels exist only from API 26. On older versions this method creates
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appName = notificationChannelFactory.getString(R.string.app_name)
            // IMPORTANCE_LOW channels post without sound. IMPORTANCE_HIGH, used for reminders
            // below, can make sound and appear as a heads-up notification.
            notificationChannelFactory.createChannel(
                    MEDITATION_CHANNEL_ID,
                    appName,
                    NotificationManager.IMPORTANCE_LOW,
                    Notification.VISIBILITY_PUBLIC
            )

            val label = notificationChannelFactory.getString(R.string.notifications_channel_label_reminders)
            notificationChannelFactory.createChannel(
                    MEDITATION_REMINDER_CHANNEL_ID,
                    label,
                    NotificationManager.IMPORTANCE_HIGH,
                    Notification.VISIBILITY_PUBLIC
            )
        }
    }

    companion object {

        private const val APPLICATION_KEY = "YOUR_FLURRY_API_KEY"
        /**
         * Android keys channels by these IDs. Changing an ID registers a new channel, and the
         * user's settings for the old one do not carry over.
         */
        const val MEDITATION_CHANNEL_ID = "com.beldelix.meditationtimer.utilities.notification.silent"
        const val MEDITATION_REMINDER_CHANNEL_ID = "remindersChannelId"
        /**
         * These names identify preference files and need to stay the same for saved values to keep
         * being found.
         */
        const val PRESET_PREFERENCES = "PRESET_PREFERENCES"
        const val DAILY_GOAL_SETTINGS_PREFERENCES = "DAILY_GOAL_SETTINGS_PREFERENCES"
    }
}
