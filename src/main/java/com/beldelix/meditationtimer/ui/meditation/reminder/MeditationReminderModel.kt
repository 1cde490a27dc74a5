/*
 * Decides whether a meditation reminder is due from the notification settings, the last history
 * record and stored reminder values. shouldShowMeditationReminder chains the settings check, the
 * last record lookup, getUpdatedReminderStatus and canShowReminder into one Single that does
 * nothing until it is subscribed. Whenever getUpdatedReminderStatus builds a new status, it also
 * writes a false shown flag to the reminder repository. A reminder is due once the set time added
 * to the offset time has passed and that moment still falls on today's date.
 */
package com.beldelix.meditationtimer.ui.meditation.reminder

import android.text.format.DateUtils

import com.beldelix.meditationtimer.main.start.settings.selection.notification.content.utils.repository.NotificationSettingsRepository
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.ReminderStatus
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.ReminderStatusResult
import com.beldelix.meditationtimer.ui.meditation.reminder.utils.data.repository.ReminderRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import io.reactivex.Completable
import io.reactivex.Single

class MeditationReminderModel(
    private val historyRecordsRepository: HistoryRecordsRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val reminderRepository: ReminderRepository,
    private val currentTimeProvider: CurrentTimeProvider
) : MeditationReminderContract.Model {

    override fun shouldShowMeditationReminder(): Single<ReminderStatusResult> {
        // When either setting is off, the result is a not-due result with the default status, and
        // no history or reminder values are read.
        return isEveryNotificationEnabled()
            .flatMap {
                if (it) {
                    // -1 marks that there is no history record yet
                    historyRecordsRepository.getLastRecordDate().toSingle(-1L)
                        .flatMap { getUpdatedReminderStatus(it) }
                        .flatMap { canShowReminder(it) }
                } else {
                    Single.just(ReminderStatusResult(false, ReminderStatus.default()))
                }
            }
    }

    /**
     * True only when both the global notification switch and the meditation reminder switch are
     * on; both are read on subscription.
     */
    private fun isEveryNotificationEnabled() = Single.fromCallable {
        val hasMeditationNotification =
            notificationSettingsRepository.isEveryNotificationEnabled()
        val hasMeditationReminder =
            notificationSettingsRepository.isMeditationReminderEnabled()
        return@fromCallable hasMeditationNotification && hasMeditationReminder
    }

    override fun getUpdatedReminderStatus(lastRecordTime: Long) =
        Single.fromCallable {
            val reminderSetTime = reminderRepository.reminderSetTime
            val lastShownNotificationTime =
                notificationSettingsRepository.getLastShownReminderNotificationTime()
            val hasShownReminder = reminderRepository.hasShownReminder()
            var reminderStatus =
                ReminderStatus(
                    lastShownNotificationTime,
                    reminderSetTime,
                    hasShownReminder
                )
            // Picks one of three cases: an offset of 0 starts a first reminder, an offset older
            // than the last record restarts the wait from that record, and otherwise the stored
            // values stand. Example: offset 1,000 and last record 5,000 take the second case and
            // give offset 5,000.
            reminderStatus = when {
                reminderStatus.reminderOffSetTime == 0L -> createFirstReminder(lastRecordTime)
                reminderStatus.reminderOffSetTime < lastRecordTime -> createReminderWithNewOffSetTime(
                    lastRecordTime,
                    reminderStatus
                )
                else -> reminderStatus
            }
            return@fromCallable reminderStatus
        }

    override fun setHasShownReminder(hasShown: Boolean) =
        Completable.fromAction {
            reminderRepository.setHasShownReminder(hasShown)
        }

    override fun saveLastShowNotificationTime(time: Long) =
        Completable.fromAction {
            notificationSettingsRepository.saveLastReminderNotificationTime(time)
        }

    private fun createReminderWithNewOffSetTime(
        lastRecordTime: Long,
        reminderStatus: ReminderStatus
    ): ReminderStatus {
        val canShowNotification = isInTimeRange(reminderStatus.reminderSetTime, lastRecordTime)
        // A newer record means a new wait, so the shown flag is cleared before the presenter can
        // set it again.
        reminderRepository.setHasShownReminder(false)
        return createReminderStatus(lastRecordTime, canShowNotification)
    }

    private fun createFirstReminder(lastRecordTime: Long): ReminderStatus {
        // With no history record (-1), the wait starts from now instead.
        val newRecordTime =
            if (lastRecordTime == -1L) currentTimeProvider.getCurrentTimeInMillis() else lastRecordTime
        reminderRepository.setHasShownReminder(false)
        return createReminderStatus(newRecordTime, false)
    }

    private fun createReminderStatus(
        lastRecordTime: Long,
        canShowNotification: Boolean
    ) = ReminderStatus(
        lastRecordTime,
        reminderRepository.reminderSetTime,
        canShowNotification
    )

    /**
     * Uses the offset as the last meditation time, so it checks whatever status
     * getUpdatedReminderStatus returned.
     */
    fun canShowReminder(reminderStatus: ReminderStatus) = Single.fromCallable {
        val canShowReminder =
            isInTimeRange(reminderStatus.reminderSetTime, reminderStatus.reminderOffSetTime)
        return@fromCallable ReminderStatusResult(
            canShowReminder,
            reminderStatus
        )
    }

    private fun isInTimeRange(meditationReminderTime: Long, lastMeditationTime: Long): Boolean {
        // Example: a set time of 86,400,000 ms and a last meditation at 08:00 yesterday give 08:00
        // today, which is due at 09:00 but not at 07:00. A record two days old gives a time on
        // yesterday's date, which is never due.
        val notificationTime = meditationReminderTime + lastMeditationTime
        return currentTimeProvider.getCurrentTimeInMillis() > notificationTime &&
                DateUtils.isToday(notificationTime)
    }
}
