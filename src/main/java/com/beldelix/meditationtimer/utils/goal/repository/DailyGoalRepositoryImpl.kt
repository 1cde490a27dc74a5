/*
 * Maintains a daily meditation goal and a streak of completed days, persisting the goals and
 * status flags in SharedPreferences and the streak dates in StreakDateRepository. Each emission of
 * the live history list is cached and triggers a recheck, and each change to a goal key rechecks
 * the cached list. A recheck first prunes stored dates older than the current unbroken run, then
 * adds or removes today's date depending on whether today's sessions meet both goals. When a date
 * is newly added, a flag is raised so that isStreakIncreased can report it once, but only if a
 * meditation rather than a settings change or import caused it.
 */
package com.beldelix.meditationtimer.utils.goal.repository

import android.content.SharedPreferences
import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import com.beldelix.meditationtimer.utils.calendar.DateCalendar
import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProvider
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DailyGoalRepositoryImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    @SingleThread private val scheduler: Scheduler,
    private val dateStreakDateRepository: StreakDateRepository,
    private val calendarProvider: CalendarProvider,
    liveHistoryRecords: Flowable<List<HistoryRecord>>
) : DailyGoalRepository {

    /**
     * Preference keys for the two goals and the two booleans that together decide what
     * isStreakIncreased reports.
     */
    companion object {
        const val SESSION_COUNT_KEY = "sessionCount.key"
        const val DURATION_KEY = "duration.key"
        const val STREAK_INCREASED_FLAG_KEY = "streakIncreasedFlag.key"
        const val STREAK_CHANGED_BY_MEDITATING_KEY =
            "streakChangedByMeditating.key"
    }

    /**
     * Holds every subscription opened by this repository, so onDestroy can stop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Copy of the latest history emission, reused when only the goal settings change.
     */
    private val lastHistoryRecords = mutableListOf<HistoryRecord>()

    init {
        // Each inner recheck is attached to the same composite, so it can still be cancelled by
        // onDestroy after it starts.
        liveHistoryRecords
            .doOnNext { records ->
                lastHistoryRecords.clear()
                lastHistoryRecords.addAll(records)

                onDataUpdate(records).subscribe(
                    {},
                    Timber::e
                ).attach()
            }
            .subscribe()
            .attach()

        settingsUpdateObserver()
            .doOnNext {
                // retry() resubscribes the recheck if it errors, so a failed write does not end
                // the settings updates.
                onSettingsUpdate().retry().subscribe({}, Timber::e).attach()
            }
            .subscribe({}, Timber::e).attach()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onMeditationComplete(): Completable = Completable.fromAction {
        sharedPreferences
            .edit()
            .putBoolean(STREAK_CHANGED_BY_MEDITATING_KEY, true)
            .commit()
    }

    override fun onMeditationImport(): Completable = Completable.fromAction {
        sharedPreferences
            .edit()
            .putBoolean(STREAK_CHANGED_BY_MEDITATING_KEY, false)
            .commit()
    }

    /**
     * A goal counts as enabled when either goal is above zero; for example, 0 sessions and 600
     * duration gives 600 > 0, so it is enabled.
     */
    override fun isEnabled(): Single<Boolean> = loadSessionGoal().zipWith(
        loadDurationGoal(),
        BiFunction<Int, Long, Boolean> { sessionCount, duration -> sessionCount + duration > 0 }
    )

    /**
     * Both flags are read when this method is called, not on subscription, and a false result also
     * clears the increased flag.
     */
    override fun isStreakIncreased(): Single<Boolean> =
        if (sharedPreferences.getBoolean(STREAK_INCREASED_FLAG_KEY, false) &&
            sharedPreferences.getBoolean(STREAK_CHANGED_BY_MEDITATING_KEY, false)
        ) {
            Single.just(true)
        } else {
            removeStreakIncreasedFlag().andThen(Single.just(false))
        }

    override fun removeStreakIncreasedFlag(): Completable = Completable.fromAction {
        sharedPreferences
            .edit()
            .putBoolean(STREAK_INCREASED_FLAG_KEY, false)
            .commit()
    }

    /**
     * The streak length is the number of stored dates, so removeOldStreaks must run first for this
     * count to be a contiguous run.
     */
    override fun getStreak(): Flowable<Int> = dateStreakDateRepository.getAllStreakDates()
        .map { it.size }

    /**
     * Changing a goal clears the meditation flag, so a streak gained only because the goal changed
     * is not reported as increased.
     */
    override fun setSessionGoal(newSessionCount: Int): Completable = Completable.fromAction {
        sharedPreferences
            .edit()
            .putInt(SESSION_COUNT_KEY, newSessionCount)
            .putBoolean(STREAK_CHANGED_BY_MEDITATING_KEY, false)
            .commit()
    }.subscribeOn(scheduler)

    override fun loadSessionGoal(): Single<Int> = Single.fromCallable { sessionCountGoal }
        .subscribeOn(scheduler)

    override fun setDurationGoal(newDuration: Long): Completable = Completable.fromAction {
        sharedPreferences
            .edit()
            .putLong(DURATION_KEY, newDuration)
            .putBoolean(STREAK_CHANGED_BY_MEDITATING_KEY, false)
            .commit()
    }.subscribeOn(scheduler)

    override fun loadDurationGoal(): Single<Long> = Single.fromCallable { durationGoal }
        .subscribeOn(scheduler)

    override fun settingsUpdateObserver(): Observable<Unit> {
        var sharedPreferencesListener: SharedPreferences.OnSharedPreferenceChangeListener? =
            null

        // The listener forwards only changes to the two goal keys; writes to the flag keys produce
        // no emission.
        return Observable.create<Unit> { emitter ->
            sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->

                if (key == SESSION_COUNT_KEY ||
                    key == DURATION_KEY
                ) {
                    emitter.onNext(Unit)
                }
            }

            sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
        }
            .retry()
            .doOnDispose {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                    sharedPreferencesListener
                )
            }
    }

    private fun onDataUpdate(records: List<HistoryRecord>): Completable {
        // Only the newest record is checked; yesterday is rechecked only when no record is newer
        // than yesterday's.
        val latestDate = records.sortedBy { record -> record.dateAsLong }.lastOrNull()

        return if (latestDate != null && isYesterday(latestDate))
            checkYesterdaysStreak(records).andThen(onUpdate(records))
        else
            onUpdate(records)
    }

    private fun onSettingsUpdate(): Completable = onUpdate(lastHistoryRecords)

    private fun onUpdate(records: List<HistoryRecord>): Completable =
        removeOldStreaks().andThen(updateTodayStreak(records))

    /**
     * Only the first emission of the streak dates is used, so this runs once per update rather
     * than for every later change.
     */
    private fun removeOldStreaks(): Completable = dateStreakDateRepository.getAllStreakDates()
        .firstElement()
        .flatMapCompletable { dates ->
            val calendar = calendarProvider.getDateCalendar()

            val dateList = dates.map { it.streakTimeLong }
            // Step back day by day until the first day that is not part of the streak
            while (dateList.contains(calendar.decreaseByDay())) continue

            dateStreakDateRepository.deleteEarlierDatesThan(calendar.getCurrentDateTime())
        }

    private fun updateTodayStreak(records: List<HistoryRecord>): Completable {
        val calendar = calendarProvider.getDateCalendar()
        val todayRecords = records.filter { record -> isToday(record) }

        return updateStreak(todayRecords, calendar.getCurrentDateTime(), true)
    }

    private fun updateStreak(
        records: List<HistoryRecord>,
        date: Long,
        isDeletableDate: Boolean = false
    ): Completable {
        val todayDuration =
            records.map { record -> record.duration }.sum()
        val todaySessionsCount = records.size

        // On success, the current dates are fetched and the date is added if it is missing. On
        // failure, today's date is removed; removeStreakDate completes empty, so nothing is added.
        return isEnabled().flatMapMaybe { enabled ->
            if (isGoalCompleted(todayDuration, todaySessionsCount, enabled))
                // first(emptyList()) lets an empty repository still reach the add step with no
                // dates.
                dateStreakDateRepository.getAllStreakDates().first(emptyList()).toMaybe()
            else {
                if (isDeletableDate)
                    dateStreakDateRepository.removeStreakDate(date).toMaybe<List<MeditationStreak>>()
                else
                    Maybe.empty<List<MeditationStreak>>()
            }
        }
            .flatMapCompletable { streakDates ->
                val dateList = streakDates.map { it.streakTimeLong }

                if (!dateList.contains(date)) {
                    // The flag is set when the Completable is built, before addStreakDate is
                    // subscribed, so it is raised even if the insert later fails.
                    setStreakIncreased()
                    dateStreakDateRepository.addStreakDate(date)
                } else Completable.complete()
            }
    }

    private fun isGoalCompleted(
        todayDuration: Long,
        todaySessionsCount: Int,
        enabled: Boolean
    ) = durationGoal <= todayDuration && sessionCountGoal <= todaySessionsCount && enabled

    private fun checkYesterdaysStreak(records: List<HistoryRecord>): Completable {
        val calendar = calendarProvider.getDateCalendar()
        val yesterdaysRecords = records.filter { record -> isYesterday(record) }

        // isDeletableDate stays false, so a recheck of yesterday can add that date but never
        // remove it.
        return updateStreak(yesterdaysRecords, calendar.decreaseByDay())
    }

    private fun setStreakIncreased() {
        sharedPreferences
            .edit()
            .putBoolean(STREAK_INCREASED_FLAG_KEY, true)
            .commit()
    }

    private fun isToday(record: HistoryRecord): Boolean {
        val calendar: DateCalendar = calendarProvider.getDateCalendar()
        // Because && short-circuits, increaseByDay is only called when the lower bound already
        // holds.
        return record.dateAsLong >= calendar.getCurrentDateTime()
                && record.dateAsLong <= calendar.increaseByDay()
    }

    private fun isYesterday(record: HistoryRecord): Boolean {
        val calendar: DateCalendar = calendarProvider.getDateCalendar()
        return record.dateAsLong <= calendar.getCurrentDateTime()
                && record.dateAsLong >= calendar.decreaseByDay()
    }

    /**
     * Missing keys read as 0, and 0 makes that goal trivially met in isGoalCompleted.
     */
    private val sessionCountGoal: Int
        get() = sharedPreferences.getInt(SESSION_COUNT_KEY, 0)

    private val durationGoal: Long
        get() = sharedPreferences.getLong(DURATION_KEY, 0)

    private fun Disposable.attach() {
        disposables.add(this)
    }
}
