/*
 * Implements the settings repository by passing every call, with the application context, to
 * UserSettingsUtils. Writes and the name and avatar reads are wrapped in Completable.fromAction or
 * Single.fromCallable. As a result, nothing runs until subscription, the work runs on the
 * subscriber's scheduler, and any exception from the utils reaches the subscriber as an error. The
 * quote and achievement flags and the theme are read directly on the calling thread.
 */
package com.beldelix.meditationtimer.utils.settings.repository

import android.content.Context
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.beldelix.meditationtimer.utils.theme.Theme
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only the application context is held, so this single shared instance keeps no Activity alive.
 */
@Singleton
class UserSettingsRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : UserSettingsRepository {

    /**
     * Deferred: each subscription calls the utils again, so subscribing twice applies the change
     * twice.
     */
    override fun changeMotivationQuotesSettings(): Single<Boolean> =
        Single.fromCallable { UserSettingsUtils.changeMotivationQuotesSettings(context) }

    override fun isMotivationQuotesEnabled(): Boolean =
        UserSettingsUtils.isMotivationQuotesEnabled(context)

    /**
     * Nothing is saved unless the returned Completable is subscribed.
     */
    override fun saveUserName(name: String): Completable = Completable.fromAction {
        UserSettingsUtils.saveUserName(context, name)
    }

    override fun saveAvatarId(id: Int): Completable = Completable.fromAction {
        UserSettingsUtils.saveAvatarImageId(context, id)
    }

    override fun getUserName(): Single<String> = Single.fromCallable {
        UserSettingsUtils.getUserName(context)
    }

    override fun getAvatarId(): Single<Int> = Single.fromCallable {
        UserSettingsUtils.getAvatarId(context)
    }

    override fun isAchievementEnabled(): Boolean =
        UserSettingsUtils.isAchievementEnabled(context)

    /**
     * Like the quotes toggle, this repeats the change on every subscription.
     */
    override fun changeAchievementsSettings(): Single<Boolean> =
        Single.fromCallable { UserSettingsUtils.changeAchievementSettings(context) }

    override fun changeApplicationTheme(theme: Theme): Completable = Completable.fromAction {
        UserSettingsUtils.changeApplicationTheme(context, theme)
    }

    /**
     * Unlike changeApplicationTheme, this read runs at once on the caller's thread.
     */
    override fun getTheme(): Theme = UserSettingsUtils.getTheme(context)
}
