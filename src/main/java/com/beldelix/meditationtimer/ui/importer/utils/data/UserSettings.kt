/*
 * Holds user profile settings; badgeStatus and paidAmount may be null.
 */
package com.beldelix.meditationtimer.ui.importer.utils.data

data class UserSettings(
    val avatarId: Int,
    val userName: String,
    val motivationQuotesEnabled: Boolean = true,
    val theme: String,
    val achievement: Boolean = false,
    val badgeStatus: String?,
    val paidAmount: String?
)
