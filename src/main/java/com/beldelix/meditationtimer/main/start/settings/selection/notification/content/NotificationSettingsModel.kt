/*
 * Wraps notification-setting reads and writes from a repository in lazy RxJava Singles and ties
 * them to two periodic work controllers, one for meditation reminders and one for streak-loss
 * reminders. Plain getters and setters run each repository call only when subscribed and hand the
 * result to the injected scheduler. The "settings status" methods zip an enabled flag with its
 * value for display. Their save counterparts store the value, then either enable the flag and
 * start the matching controller, or disable it and cancel that controller's work.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.notification.content

import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.provider.WorkDelayProvider
import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepository
import com.beldelix.meditationtimer.utils.work.controller.periodic.PeriodicWorkController
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class NotificationSettingsModel(
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val meditationReminderWorkController: PeriodicWorkController,
    private val streakLossReminderWorkController: PeriodicWorkController,
    private val streakWorkDelayProvider: WorkDelayProvider,
    private val scheduler: Scheduler
) : NotificationsSettingsContract.Model {

    companion object {
        /**
         * Start delay for meditation reminder work; streak-loss work gets its delay from the
         * provider instead.
         */
        private const val WORK_DELAY_TIME = 0L
    }

    // SAVE INFORMATION
    override fun saveStreakLossReminderTime(time: Long): Single<Boolean> =
        Single.fromCallable {
            // fromCallable puts off the repository write until subscription, so nothing is saved
            // unless the Single is subscribed; observeOn moves only the emitted result onto
            // scheduler, not the write.
            notificationSettingsRepository.saveStreakLossReminderTime(time)
        }
            .observeOn(scheduler)

    override fun saveMeditationReminderDay(day: Int): Single<Boolean> =
        Single.fromCallable {
            notificationSettingsRepository.saveMeditationReminderDay(day)
        }
            .observeOn(scheduler)

    // LOAD INFORMATION
    override fun getStreakLossReminderTime(): Single<Long> =
        Single.fromCallable { notificationSettingsRepository.getStreakLossReminderTime() }
            .observeOn(scheduler)

    override fun getMeditationReminderDay(): Single<Int> =
        Single.fromCallable { notificationSettingsRepository.getMeditationReminderDay() }
            .observeOn(scheduler)

    override fun setEveryNotificationEnabled(isEnabled: Boolean): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.saveEveryNotificationEnabled(isEnabled) }
            .observeOn(scheduler)

    override fun isEveryNotificationEnabled(): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.isEveryNotificationEnabled() }
            .observeOn(scheduler)

    override fun isMeditationReminderEnabled(): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.isMeditationReminderEnabled() }
            .observeOn(scheduler)

    override fun isStreakLossReminderEnabled(): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.isStreakLossReminderEnabled() }

    override fun saveMeditationReminderEnabled(isEnabled: Boolean): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.saveMeditationReminderEnabled(isEnabled) }
            .observeOn(scheduler)

    override fun saveStreakLossReminderEnabled(isEnabled: Boolean): Single<Boolean> =
        Single.fromCallable { notificationSettingsRepository.saveStreakLossReminderEnabled(isEnabled) }
            .observeOn(scheduler)


    // Worker logic
    override fun getMeditationReminderSettingsStatus(): Single<Pair<Boolean, Int>> =
        Single.zip(isMeditationReminderEnabled(), getMeditationReminderDay(),
            BiFunction<Boolean, Int, Pair<Boolean, Int>> { isNotificationOn, dayFromLastSession ->
                Pair(isNotificationOn, if (!isNotificationOn) 0 else dayFromLastSession)
            })

    /**
     * Emits true only when isEnabled is true and day is positive; otherwise the flag is stored as
     * false and meditation work is cancelled, so day 0 acts as off.
     */
    override fun saveMeditationReminderDaySettingsStatus(
        isEnabled: Boolean,
        day: Int
    ): Single<Boolean> {
        // The day is written first, and the flatMap body runs after that write on the scheduler
        // thread, because of the observeOn inside saveMeditationReminderDay.
        return saveMeditationReminderDay(day)
            .flatMap {
                // Resets the last reminder notification time to 0 on every save, whether the
                // reminder ends up on or off.
                notificationSettingsRepository.saveLastReminderNotificationTime(0L)
                if (isEnabled && day > 0) {
                    // For day 3 the value passed on is 3 × 86_400_000 = 259_200_000 ms.
                    notificationSettingsRepository.saveMeditationReminderEnabled(true)
                    // days to milliseconds
                    registerMeditationReminder(day * 86_400_000L)
                    true
                } else {
                    notificationSettingsRepository.saveMeditationReminderEnabled(false)
                    meditationReminderWorkController.cancelWork()
                    false
                }.let {
                    Single.just(it)
                }
            }
    }

    /**
     * Reports 0 as the value whenever the flag is off, so (false, 3_600_000) becomes (false, 0);
     * getMeditationReminderSettingsStatus does the same with the day.
     */
    override fun getStreakLossReminderSettingsStatus(): Single<Pair<Boolean, Long>> =
        Single.zip(isStreakLossReminderEnabled(), getStreakLossReminderTime(),
            BiFunction<Boolean, Long, Pair<Boolean, Long>> { isNotificationOn, streakLessTime ->
                Pair(isNotificationOn, if (!isNotificationOn) 0L else streakLessTime)
            })

    override fun saveStreakLossReminderTimeSettingsStatus(
        isReminderEnabled: Boolean,
        time: Long
    ): Single<Boolean> {
        return saveStreakLossReminderTime(time)
            .flatMap {
                // Times below 60_000 ms, such as 30_000, count as off: the flag is stored as false
                // and streak-loss work is cancelled even if isReminderEnabled is true.
                if (isReminderEnabled && time >= 60_000L) {
                    notificationSettingsRepository.saveStreakLossReminderEnabled(true)
                    registerStreakLossReminder(time)
                    true
                } else {
                    notificationSettingsRepository.saveStreakLossReminderEnabled(false)
                    streakLossReminderWorkController.cancelWork()
                    false
                }.let {
                    Single.just(it)
                }
            }
    }

    /**
     * Sets the new options on the controller before startWork, so the work starts with this
     * period, a zero delay and the fixed tag.
     */
    private fun registerMeditationReminder(reminderTime: Long) {
        PeriodicWorkOptions(
            reminderTime,
            WORK_DELAY_TIME,
            "meditationReminderWorkTag"
        ).let {
            meditationReminderWorkController.setPeriodicWorkOptions(it)
            meditationReminderWorkController.startWork()
        }
    }

    /**
     * Asks the delay provider for a delay based on the same millisecond value that becomes the
     * first option argument, then sets the options and starts the streak-loss controller in the
     * same order as registerMeditationReminder.
     */
    override fun registerStreakLossReminder(dateTimeInMillis: Long) {
        PeriodicWorkOptions(
            dateTimeInMillis,
            streakWorkDelayProvider.provideWorkDelay(dateTimeInMillis),
            "streakLossReminderWorkTag"
        ).let {
            streakLossReminderWorkController.setPeriodicWorkOptions(it)
            streakLossReminderWorkController.startWork()
        }
    }
}
