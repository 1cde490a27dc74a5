/*
 * Hilt-injectable PreferenceManager that delegates reading and saving badge status to
 * UserSettingsUtils with the application context. A null status from UserSettingsUtils is passed
 * straight back to the caller.
 */
package com.beldelix.meditationtimer.utils.preferences.manager

import android.content.Context
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultPreferenceManager @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferenceManager {

    override fun getBadgesStatus(): BadgesStatus? {
        return UserSettingsUtils.getBadgesStatus(context)
    }

    override fun saveBadgesStatus(badgesStatus: BadgesStatus) {
        com.beldelix.meditationtimer.utils.settings.UserSettingsUtils.saveBadgesStatus(badgesStatus, context)
    }
}
