/*
 * Contract for reading and changing user settings such as quotes, achievements, theme, name and
 * avatar. Changes, and the name and avatar reads, return Rx types so callers choose the scheduler.
 * The enabled flags and the theme are read synchronously.
 */
package com.beldelix.meditationtimer.utils.settings.repository

import com.beldelix.meditationtimer.utils.theme.Theme
import io.reactivex.Completable
import io.reactivex.Single

interface UserSettingsRepository {

    fun changeAchievementsSettings(): Single<Boolean>

    fun isAchievementEnabled(): Boolean

    fun saveAvatarId(id: Int): Completable

    fun changeApplicationTheme(theme: Theme): Completable

    fun getTheme(): Theme

    fun saveUserName(name: String): Completable

    fun getAvatarId(): Single<Int>

    fun getUserName(): Single<String>

    fun changeMotivationQuotesSettings(): Single<Boolean>

    fun isMotivationQuotesEnabled(): Boolean
}
