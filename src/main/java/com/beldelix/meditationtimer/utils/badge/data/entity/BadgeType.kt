/*
 * Lists the seven badge kinds; BadgesStatus.default creates one level-0 badge per constant.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

@Suppress("MagicNumber")
enum class BadgeType {
    DEVOTED,
    DAILY,
    WEEKEND,
    DEEP,
    SKILLED,
    INTENSE,
    CONTRIBUTOR
}
