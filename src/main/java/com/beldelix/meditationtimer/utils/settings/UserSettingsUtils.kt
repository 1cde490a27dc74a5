/*
 * Reads and writes the user's profile settings, all kept in one private SharedPreferences file:
 * avatar id, name, the motivation quotes and achievement toggles, the theme, and JSON-encoded
 * badge status and payment. Objects go through the JsonParser held by the TimerApp application, so
 * the JSON methods need a context whose application is a TimerApp.
 */
package com.beldelix.meditationtimer.utils.settings

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.ui.avatar.AvatarImageResources
import com.beldelix.meditationtimer.ui.donation.Payment
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.theme.Theme

object UserSettingsUtils {
    const val USER_NAME_KEY = "name"
    const val THEME = "theme"
    const val AVATAR_ID_KEY = "user_avatar_key"
    const val MOTIVATION_QUOTES = "motivation_quotes"
    const val ACHIEVEMENT = "achievement"
    const val BADGES_STATUS = "badges_status"
    const val PAID_AMOUNT = "paid_amount"
    private const val PROFILE_SHARED_PREFS = "name"

    fun getAvatarDrawable(context: Context): Drawable? =
        AvatarImageResources.getDrawable(getAvatarId(context), context)

    fun getAvatarId(context: Context) =
        getProfileSharedPreferences(context)
            .getInt(AVATAR_ID_KEY, AvatarImageResources.getDefaultAvatarId())

    fun saveAvatarImageId(context: Context, id: Int) {
        getProfileSharedPreferences(context).edit().putInt(AVATAR_ID_KEY, id).apply()
    }

    /**
     * getString returns the non-null default when the key is absent, which the non-null assertion
     * relies on.
     */
    fun getUserName(context: Context): String =
        getProfileSharedPreferences(context).getString(
            USER_NAME_KEY,
            context.getString(R.string.profile_default_username)
        )!!

    fun saveUserName(context: Context, name: String) {
        getProfileSharedPreferences(context).edit().putString(USER_NAME_KEY, name).apply()
    }

    fun isMotivationQuotesEnabled(context: Context) =
        getProfileSharedPreferences(context).getBoolean(MOTIVATION_QUOTES, true)

    /**
     * apply updates the in-memory preferences at once, so the read-back already sees the new
     * value; with the default true, the first call stores false and returns false.
     */
    fun changeMotivationQuotesSettings(context: Context): Boolean {
        getProfileSharedPreferences(context)
            .edit()
            .putBoolean(MOTIVATION_QUOTES, !isMotivationQuotesEnabled(context))
            .apply()
        return isMotivationQuotesEnabled(context)
    }

    fun isAchievementEnabled(context: Context) =
        getProfileSharedPreferences(context).getBoolean(ACHIEVEMENT, false)

    /**
     * Unlike the quotes toggle, the new value is computed before writing and returned directly;
     * with the default false, the first call stores and returns true.
     */
    fun changeAchievementSettings(context: Context): Boolean {
        val changedValue = !isAchievementEnabled(context)
        getProfileSharedPreferences(context).edit().putBoolean(ACHIEVEMENT, changedValue).apply()
        return changedValue
    }

    /**
     * The stored text must be the name of a Theme constant, because valueOf throws
     * IllegalArgumentException for any other string; a missing entry yields DAY.
     */
    fun getTheme(context: Context): Theme {
        val themeText = getProfileSharedPreferences(context).getString(
            THEME,
            Theme.DAY.name
        )
        return Theme.valueOf(themeText ?: Theme.DAY.name)
    }

    /**
     * Uses commit rather than apply, so the write is synchronous and the Boolean result tells
     * whether it was persisted.
     */
    fun changeApplicationTheme(context: Context, theme: Theme) =
        getProfileSharedPreferences(context).edit().putString(THEME, theme.name).commit()

    /**
     * Opens the same file and mode as getProfileSharedPreferences; a missing entry reaches the
     * parser as an empty string, not null.
     */
    fun getBadgesStatus(context: Context): BadgesStatus? {
        val status = context.getSharedPreferences(PROFILE_SHARED_PREFS, Context.MODE_PRIVATE)
            .getString(BADGES_STATUS, null)
        return context.getJsonParser().fromJson(status ?: "", BadgesStatus::class.java)
    }

    fun saveBadgesStatus(badgesStatus: BadgesStatus, context: Context) {
        getProfileSharedPreferences(context).edit()
            .putString(BADGES_STATUS, context.getJsonParser().toJson(badgesStatus))
            .apply()
    }

    fun getPaidAmount(context: Context): Payment? {
        val amount = getProfileSharedPreferences(context).getString(PAID_AMOUNT, null)
        // As in getBadgesStatus, a missing entry is handed to the parser as an empty string.
        return context.getJsonParser().fromJson(amount ?: "", Payment::class.java)
    }

    fun savePaidAmount(payment: Payment, context: Context) {
        getProfileSharedPreferences(context).edit()
            .putString(PAID_AMOUNT, context.getJsonParser().toJson(payment))
            .apply()
    }

    fun getProfileSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PROFILE_SHARED_PREFS, Context.MODE_PRIVATE)

    /**
     * The cast throws ClassCastException if the application object is not a TimerApp.
     */
    private fun Context.getJsonParser(): JsonParser = (applicationContext as TimerApp).jsonParser
}
