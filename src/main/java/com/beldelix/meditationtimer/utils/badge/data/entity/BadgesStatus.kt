/*
 * Holds the stored list of badges and compares an updated list against it to find the badges that
 * went up a level.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

import com.google.gson.annotations.SerializedName

data class BadgesStatus(
    @SerializedName("badges")
    val badges: List<Badge>
) {
    fun getNewBadges(updatedBadges: List<Badge>): List<Badge> {
        val newBadges: MutableList<Badge> = mutableListOf()
        updatedBadges.forEach { badge ->
            if (hasHigherLevel(badges, badge)) {
                newBadges.add(badge)
            }
        }
        return newBadges
    }

    private fun hasHigherLevel(oldBadges: List<Badge>, badge: Badge): Boolean {
        // A type missing from the old list is never reported; with an old DEEP at level 1, an
        // updated DEEP at level 2 counts, but one at level 1 does not.
        return oldBadges.any { badge.type == it.type && badge.level > it.level }
    }

    companion object {
        fun default(): BadgesStatus {
            return BadgesStatus(
                BadgeType.values()
                    .map { Badge(it) }
            )
        }
    }
}
