/*
 * Gives any Activity shortcut properties for the app-wide analytics, repositories, preset cache
 * and history filter held by the TimerApp application object. Each getter reads the TimerApp
 * property on every access, so callers always see what the application holds at that moment.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.app.Activity
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.utils.analytics.Analytics
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache

val Activity.analytics: Analytics
    get() = (application as TimerApp).analytics

val Activity.historyRecordsRepository: HistoryRecordsRepository
    get() = (application as TimerApp).historyRecordsRepository

val Activity.presetsRepository: PresetsRepository
    get() = (application as TimerApp).presetsRepository

val Activity.presetCache: PresetCache
    get() = (application as TimerApp).presetCache

val Activity.historyRecordFilter: HistoryRecordFilter
    get() = (application as TimerApp).historyRecordFilter
