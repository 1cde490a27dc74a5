/*
 * Reads and writes the transferable user settings as a whole, backed by one SharedPreferences
 * file. Reading snapshots every stored entry and maps known keys onto a UserSettings, filling
 * defaults for absent ones. Assigning flattens the object back to the same keys and commits them
 * in one edit.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.settings

import android.content.Context
import android.content.SharedPreferences

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.avatar.AvatarImageResources
import com.beldelix.meditationtimer.ui.importer.utils.data.UserSettings
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelper
import com.beldelix.meditationtimer.utils.preferences.putMap
import com.beldelix.meditationtimer.utils.settings.di.qualifier.UserSettingsQualifier
import com.beldelix.meditationtimer.utils.theme.Theme

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class UserSettingsTransferRepositoryImpl @Inject constructor(
    @UserSettingsQualifier private val userSharedPreferences: SharedPreferences,
    @ApplicationContext private val context: Context,
    private val disturbModeHelper: DisturbModeHelper
) : UserSettingsTransferRepository {

    /**
     * Each read builds a new object from the preferences at that moment; nothing is cached between
     * reads.
     */
    override var userSettings: UserSettings
        get() = userSharedPreferences.all.toUserSettings()
        set(userSettings) {
            // commit writes synchronously, so the values are persisted before the setter returns.
            userSharedPreferences.edit().putMap(userSettings.toUserSettingsMap()).commit()
        }

    /**
     * Missing keys fall back: avatar to the default id, name to the localized default username,
     * theme to the DAY name, and both flags to false, because null == true is false. Badge status
     * and paid amount stay null.
     */
    private fun Map<String, Any?>.toUserSettings() = UserSettings(
        avatarId = get("user_avatar_key") as Int? ?: AvatarImageResources.getDefaultAvatarId(),
        userName = get("name") as String?
            ?: context.getString(R.string.profile_default_username),
        motivationQuotesEnabled = get("motivation_quotes") as Boolean? == true,
        theme = get("theme") as String? ?: Theme.DAY.name,
        achievement = get("achievement") as Boolean? == true,
        badgeStatus = get("badges_status") as String?,
        paidAmount = get("paid_amount") as String?
    )

    /**
     * Keys mirror those read in toUserSettings, so the getter finds each value under the same
     * name.
     */
    private fun UserSettings.toUserSettingsMap(): Map<String, Any?> = mapOf(
        "user_avatar_key" to avatarId,
        "name" to userName,
        // Motivation quotes are only kept when do-not-disturb mode can be enabled
        "motivation_quotes" to if (disturbModeHelper.canEnableDoNotDisturbMode()) {
            motivationQuotesEnabled
        } else {
            // Example: incoming settings with quotes enabled but do-not-disturb unavailable store
            // false, so later reads report quotes off.
            false
        },
        "theme" to theme,
        "achievement" to achievement,
        "badges_status" to badgeStatus,
        "paid_amount" to paidAmount
    )
}
