/*
 * Supplies profile data to the presenter by wrapping three repositories in RxJava types. User-name
 * and avatar calls are subscribed on the injected @SingleThread scheduler. History records and
 * daily-goal status are returned as the repositories provide them, with no scheduler added here.
 * The total duration is computed from a list the caller has already loaded through
 * loadHistoryRecords.
 */
package com.beldelix.meditationtimer.main.start.profile

import com.beldelix.meditationtimer.ui.goal.DailyGoalStatus
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ProfileModel @Inject constructor(
        private val userSettingsRepository: UserSettingsRepository,
        private val historyRecordsRepository: HistoryRecordsRepository,
        private val dailyGoalStatusRepository: DailyGoalStatusRepository,
        @SingleThread private val scheduler: Scheduler
) : ProfileContract.Model {

    /**
     * subscribeOn makes the subscription, and so the repository work it starts, happen on the
     * injected scheduler.
     */
    override fun saveUserName(name: String): Completable {
        return userSettingsRepository.saveUserName(name).subscribeOn(scheduler)
    }

    override fun getUserName(): Single<String> {
        return userSettingsRepository.getUserName().subscribeOn(scheduler)
    }

    override fun getAvatarId(): Single<Int> {
        return userSettingsRepository.getAvatarId().subscribeOn(scheduler)
    }

    override fun loadHistoryRecords(): Single<List<HistoryRecord>> {
        // No subscribeOn here, unlike the settings calls, so threading is whatever the
        // repository's Single already uses.
        return historyRecordsRepository.getAllRecords()
    }

    override fun loadTotalDuration(records: List<HistoryRecord>): Single<Long> {
        // fromCallable defers the sum until subscription and runs it on the subscribing thread,
        // since no scheduler is applied. An empty list yields 0, and durations 600 and 900 yield
        // 1500. A total beyond Long.MAX_VALUE wraps to a negative value.
        return Single.fromCallable {
            var duration = 0L
            records.forEach {
                duration += it.duration
            }
            return@fromCallable duration
        }
    }

    override fun loadDailyGoalStatus(): Flowable<DailyGoalStatus> {
        return dailyGoalStatusRepository.getDailyGoalStatus()
    }
}
