package com.beldelix.meditationtimer.ui.goal.streak.work

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.IOException

/** The streak-loss reminder's model and presenter as its worker runs them. */
@RunWith(HostTestRunner::class)
class StreakLossReminderTest {

    private val settings = AppDriver.app.notificationSettingsRepository.apply { saveStreakLossReminderEnabled(true) }
    private var goalStatus: Flowable<DailyGoalStatus> = Flowable.empty()
    private var reads = 0
    private var shown = 0
    private val presenter = StreakLossReminderPresenter(
        StreakLossReminderModel(
            object : DailyGoalStatusRepository {
                override fun getDailyGoalStatus() = goalStatus.doOnSubscribe { reads++ }
                override fun isStreakIncreased() = Single.just(false)
                override fun removeStreakIncreasedFlag() = Completable.complete()
            },
            settings,
            object : CurrentTimeProvider { override fun getCurrentTimeInMillis() = 1_718_200_000_000 }
        ),
        object : StreakLossReminderContract.Worker { override fun showStreakLossReminder() { shown++ } }
    )

    /** One run with a streak of [streak] and [sessions] of 2 sessions today; returns how many reminders came. */
    private fun runWith(streak: Int, sessions: Int): Int {
        goalStatus = Flowable.just(DailyGoalStatus(streak, 2, 0, sessions, 0))
        shown = 0
        presenter.onWorkStarted(73_800_000).blockingAwait()
        return shown
    }

    @Test
    fun itComesOnlyWithAStreakAndTodaysGoalNotMetAndNotesWhen() {
        assertEquals(0, runWith(streak = 0, sessions = 1))
        assertEquals(0, runWith(streak = 3, sessions = 2))
        assertEquals(0L, settings.getLastStreakLossNotificationTime())
        assertEquals(1, runWith(streak = 3, sessions = 1))
        assertEquals(1_718_200_000_000, settings.getLastStreakLossNotificationTime())
    }

    @Test
    fun switchedOffOrWithoutAGoalStatusItShowsNothing() {
        settings.saveEveryNotificationEnabled(false)
        assertEquals(0, runWith(streak = 3, sessions = 0))
        settings.saveEveryNotificationEnabled(true)
        settings.saveStreakLossReminderEnabled(false)
        assertEquals(0, runWith(streak = 3, sessions = 0))
        assertEquals(0, reads)

        settings.saveStreakLossReminderEnabled(true)
        goalStatus = Flowable.error(IOException("database closed"))
        presenter.onWorkStarted(73_800_000).blockingAwait()
        assertEquals(listOf(1, 0), listOf(reads, shown))
    }
}
