/*
 * Wraps the preference manager's badge status read and write in RxJava types, so each preference
 * access runs only when the returned Single or Completable is subscribed.
 */
package com.beldelix.meditationtimer.utils.badge.data.repository

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.preferences.manager.PreferenceManager
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BadgeRepository @Inject constructor(
        private val prefsManager: PreferenceManager
) {

    fun getBadgeStatus(): Single<BadgesStatus> {
        // A missing stored status yields BadgesStatus.default() instead of null.
        return Single.fromCallable { prefsManager.getBadgesStatus() ?: BadgesStatus.default() }
    }

    fun saveBadgeStatus(badgesStatus: BadgesStatus): Completable {
        return Completable.fromCallable { prefsManager.saveBadgesStatus(badgesStatus) }
    }
}
