package com.beldelix.meditationtimer.utils.preferences.manager

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus

/**
 * Wraps shared preference operations
 */
interface PreferenceManager  {

    /**
     * Get users badges status
     */
    fun getBadgesStatus(): BadgesStatus?

    /**
     * Update current user badges status
     */
    fun saveBadgesStatus(badgesStatus: BadgesStatus)
}
