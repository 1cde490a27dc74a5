/*
 * Decides whether a streak loss reminder should be shown and, when it should, records the moment
 * it was decided. The decision first reads the notification settings; only if both switches are on
 * does it read the daily goal status. The save runs as a success side effect after either branch,
 * and it only writes when the result is true.
 */
package com.beldelix.meditationtimer.ui.goal.streak.work

import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepository
import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import io.reactivex.Single

/**
 * Default implementation of the [StreakLossReminderContract.Model].
 *
 * @property dailyGoalStatusRepository Provides info about user's meditation streaks
 * @property notificationSettingsRepository Provides info about notification settings
 * @property timeProvider Provides the current time
 * */
class StreakLossReminderModel(
    private val dailyGoalStatusRepository: DailyGoalStatusRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val timeProvider: CurrentTimeProvider
) : StreakLossReminderContract.Model {

    /**
     * Settings are checked first, so the goal status repository is never queried when reminders
     * are disabled. When that happens, the disabled branch short-circuits to false.
     */
    override fun shouldShowStreakLossReminder(streakTime: Long): Single<Boolean> {
        return isEveryNotificationEnabled()
            .flatMap { isEveryNotificationEnabled ->
                if (isEveryNotificationEnabled) {
                    checkIfInConstraints()
                } else {
                    Single.just(false)
                }
            }.doOnSuccess(this::saveStreak)
    }

    private fun isEveryNotificationEnabled(): Single<Boolean> {
        // fromCallable defers both settings reads until subscription, and any exception they throw
        // becomes an error of this Single.
        return Single.fromCallable {
            val everyNotificationEnabled = notificationSettingsRepository.isEveryNotificationEnabled()
            val streakLossReminderEnabled = notificationSettingsRepository.isStreakLossReminderEnabled()
            everyNotificationEnabled && streakLossReminderEnabled
        }
    }

    private fun checkIfInConstraints(): Single<Boolean> {
        // firstOrError takes only the current status. An empty stream or any repository error is
        // turned into false, so goal lookup problems quietly suppress the reminder instead of
        // failing the work.
        return dailyGoalStatusRepository.getDailyGoalStatus()
            .firstOrError()
            .map(this::checkDailyGoalConstraints)
            .onErrorReturnItem(false)
    }

    /**
     * Example: streakCount 3 and todayCompleted false gives true; streakCount 0, or today already
     * completed, gives false.
     */
    private fun checkDailyGoalConstraints(dailyGoalStatus: DailyGoalStatus): Boolean {
        return dailyGoalStatus.streakCount > 0 && !dailyGoalStatus.todayCompleted
    }

    /**
     * This runs upstream of the presenter's doOnSuccess, so the notification time is stored before
     * the reminder is shown.
     */
    private fun saveStreak(shouldShowStreakReminder: Boolean) {
        if (shouldShowStreakReminder) {
            val currentTimeInMillis = timeProvider.getCurrentTimeInMillis()
            notificationSettingsRepository.saveLastStreakLossNotificationTime(currentTimeInMillis)
        }
    }
}
