/*
 * Gives every Fragment shortcut properties that fetch shared objects from the TimerApp
 * application, plus helpers for swapping child fragments. Each property is a getter, so every read
 * goes through requireActivity(), which throws when the fragment is not attached. Read them only
 * while the fragment is attached. The cast to TimerApp assumes that class is the app's
 * application, and serviceProvider assumes the host activity is MainActivity. openFragment and
 * findFragmentById both use childFragmentManager.
 */
package com.beldelix.meditationtimer.utils.extensions

import androidx.fragment.app.Fragment

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.ui.meditation.ServiceProvider
import com.beldelix.meditationtimer.ui.pickers.sound.start.StarDrawableProvider
import com.beldelix.meditationtimer.utils.analytics.Analytics
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.billing.BillingController
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

import io.reactivex.Scheduler

/**
 * There is no backing field: the application is looked up and cast on every read, so nothing here
 * caches a reference past the attached activity.
 */
val Fragment.analytics: Analytics get() = (requireActivity().application as TimerApp).analytics

val Fragment.starDrawableProvider: StarDrawableProvider
    get() = (requireActivity().application as TimerApp).starDrawableProvider

val Fragment.historyRecordsRepository: HistoryRecordsRepository
    get() = (requireActivity().application as TimerApp).historyRecordsRepository

val Fragment.dailyGoalRepository: DailyGoalRepository
    get() = (requireActivity().application as TimerApp).dailyGoalRepository

val Fragment.dailyGoalStatusRepository: DailyGoalStatusRepository
    get() = (requireActivity().application as TimerApp).dailyGoalStatusRepository

val Fragment.presetsRepository: PresetsRepository get() = (requireActivity().application as TimerApp).presetsRepository

val Fragment.bellRepository: BellRepository get() = (requireActivity().application as TimerApp).bellRepository

val Fragment.presetCache: PresetCache get() = (requireActivity().application as TimerApp).presetCache

val Fragment.billingController: BillingController get() = (requireActivity().application as TimerApp).billingController

val Fragment.billingRepository: BillingRepository get() = (requireActivity().application as TimerApp).billingRepository

val Fragment.currentTimeProvider: CurrentTimeProvider
    get() = (requireActivity().application as TimerApp).currentTimeProvider

val Fragment.historyRecordFilter: HistoryRecordFilter
    get() = (requireActivity().application as TimerApp).historyRecordFilter

val Fragment.badgeMapper: BadgeMapper
    get() = (requireActivity().application as TimerApp).badgeMapper

val Fragment.badgeRepository: BadgeRepository
    get() = (requireActivity().application as TimerApp).badgeRepository

val Fragment.jsonParser: JsonParser
    get() = (requireActivity().application as TimerApp).jsonParser

/**
 * Unlike the others, this casts the activity itself rather than its application, so any host other
 * than MainActivity causes a ClassCastException.
 */
val Fragment.serviceProvider: ServiceProvider
    get() = requireActivity() as MainActivity

val Fragment.meditationSessionService: SessionsService
    get() = (requireActivity().application as TimerApp).meditationSessionsService

val Fragment.streakDateRepository: StreakDateRepository
    get() = (requireActivity().application as TimerApp).streakDateRepository

val Fragment.IOScheduler: Scheduler get() = (requireActivity().application as TimerApp).IOScheduler

/**
 * Searches only the child manager, so it sees fragments placed by openFragment; it returns null
 * when the container holds none.
 */
fun Fragment.findFragmentById(containerId: Int) = childFragmentManager.findFragmentById(containerId)

fun Fragment.openFragment(fragment: Fragment, isAddedToBackStack: Boolean) {
    // replace removes whatever sits in R.id.fragment_container before adding the new fragment; the
    // four fades cover enter, exit, pop-enter and pop-exit.
    val transaction = childFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        .replace(R.id.fragment_container, fragment)
    // The simple class name becomes the back-stack entry name. Without the flag, Back cannot
    // return to the replaced fragment.
    if (isAddedToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
    // commit runs asynchronously, so findFragmentById may not see the new fragment until the
    // transaction executes.
    transaction.commit()
}
