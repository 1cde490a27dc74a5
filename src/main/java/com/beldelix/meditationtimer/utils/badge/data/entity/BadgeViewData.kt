/*
 * Bundles a badge with its icon resource and display texts; the next-level texts default to empty.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

import androidx.annotation.DrawableRes

class BadgeViewData(
    @DrawableRes val icon: Int,
    val name: String,
    val description: String,
    val badge: Badge,
    val nextDescription: String = "",
    val nextInfo: String = ""
)
