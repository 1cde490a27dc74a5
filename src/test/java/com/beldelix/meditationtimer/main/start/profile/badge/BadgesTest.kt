/*
 * Checks the badges list, the achievement screen, and BadgeMapper's levels, progress and texts.
 * The UI test starts at the profile with a seeded week of history and opens badges from there. The
 * rule tests call BadgeMapper directly on built records and check BadgesStatus.getNewBadges
 * against an earlier status.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import android.view.View
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.at
import com.beldelix.meditationtimer.ProfileAreaSteps.startAtProfile
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementFragment
import com.beldelix.meditationtimer.utils.badge.data.entity.Badge
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeType
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.GregorianCalendar

/**
 * Badges and achievement, from home: each badge's level from the whole history,
 * and a badge's progress and description on its own screen.
 */
@RunWith(HostTestRunner::class)
class BadgesTest {

    /** Seven days in a row up to yesterday, two sessions a day on the last three: ten of 15 minutes. */
    private val week = (1..7).map { HistoryRecord(title = "Day $it", duration = 900_000, dateAsLong = at(it, 7)) } +
        (1..3).map { HistoryRecord(title = "Evening $it", duration = 900_000, dateAsLong = at(it, 20)) }

    @Test
    fun badgesShowLevelsFromHistoryAndOpenTheirAchievement() {
        // The spread passes the records as startAtProfile's varargs.
        val main = startAtProfile(*week.toTypedArray())
        AppDriver.click(main.findViewById(R.id.achievementButton))
        assertTrue(current(main) is BadgesFragment)
        // Ten sessions put Devoted at its first level, with 50 sessions as the next goal.
        assertEquals(listOf("Back", "Devoted", "Next level: meditate 50 times.", "Daily", "Next level: meditate 30 days in a row."),
            AppDriver.texts(main).take(5))

        // Seven days in a row show as 7 out of the 30 needed for the next level.
        open(main, "Daily")
        assertEquals(listOf("Daily", "Achievement", "You have meditated 7 days in a row.", "7/30", "Next level",
            "Next level: meditate 30 days in a row.", "OK"), AppDriver.texts(main))
        AppDriver.click(main.findViewById(R.id.exitButton))
        assertTrue(current(main) is BadgesFragment)

        // A badge not earned yet has no achievement text, only the next level.
        open(main, "Deep")
        assertFalse(main.findViewById<View>(R.id.achievementTextView).isShown)
        assertEquals(listOf("Deep", "Next level", "Next level: meditate 20 minutes in one session.", "OK"), AppDriver.texts(main))
    }

    @Test
    fun levelsAndProgressFollowEachBadgesRule() {
        val mapper = BadgeMapper(AppDriver.app)
        // Maps each badge type to its level, progress and max. Progress and max are null when a
        // badge reports no progress.
        fun status(records: List<HistoryRecord>) = mapper.mapRecordsToStatus(records).badges
            .associate { it.type to listOf(it.level.toDouble(), it.progress?.progress, it.progress?.max) }

        val levels = status(week + HistoryRecord(title = "Hour", duration = 3_600_000, dateAsLong = at(30, 7)))
        assertEquals(listOf(BadgeType.DEVOTED, BadgeType.DAILY, BadgeType.WEEKEND, BadgeType.DEEP, BadgeType.SKILLED,
            BadgeType.INTENSE), levels.keys.toList())
        // 11 sessions: the ten of the week plus the hour, out of 50.
        assertEquals(listOf(1.0, 11.0, 50.0), levels[BadgeType.DEVOTED])
        assertEquals(listOf(1.0, 7.0, 30.0), levels[BadgeType.DAILY])
        assertEquals(listOf(2.0, null, null), levels[BadgeType.DEEP])
        // The single one-hour session counts as 1 of 10.
        assertEquals(listOf(1.0, 1.0, 10.0), levels[BadgeType.SKILLED])
        // 3 matches the three days with two sessions each, out of 7.
        assertEquals(listOf(1.0, 3.0, 7.0), levels[BadgeType.INTENSE])

        // Days in a row run over a new year; an old run counts for the level, not for progress;
        // 59:59.999 is not an hour; weekend minutes sum whole minutes of Saturdays and Sundays.
        fun day(year: Int, month: Int, day: Int, minutes: Double = 10.0) = HistoryRecord(title = "$year-$month-$day",
            duration = (minutes * 60_000).toLong(), dateAsLong = GregorianCalendar(year, month - 1, day, 9, 0).timeInMillis)
        // Ten days in a row run from 2021-12-25 to 2022-01-03. 59.99999 min becomes 3 599 999 ms,
        // just under an hour.
        val old = status((25..31).map { day(2021, 12, it) } + day(2022, 1, 1, 59.99999) + day(2022, 1, 2, 50.0) +
            day(2022, 1, 3, 30.0))
        // The old run still earns level 1, but its current progress is 0.
        assertEquals(listOf(1.0, 0.0, 30.0), old[BadgeType.DAILY])
        // No session reaches a full hour, so Skilled stays at level 0.
        assertEquals(listOf(0.0, 0.0, 1.0), old[BadgeType.SKILLED])
        // Whole weekend minutes are 10 + 10 (Dec 25 and 26) + 59 + 50 (Jan 1 and 2) = 129, out of
        // 300.
        assertEquals(listOf(1.0, 129.0, 300.0), old[BadgeType.WEEKEND])
        // The 50 and 59.99999 minute sessions give Deep level 2.
        assertEquals(listOf(2.0, null, null), old[BadgeType.DEEP])
    }

    @Test
    fun textsAtTheTopLevelAndNewBadgesSinceTheLastStatus() {
        val mapper = BadgeMapper(AppDriver.app)
        val top = mapper.mapToViewData(Badge(BadgeType.DEVOTED, Badge.LEVEL_3))
        // At the top level the description states the final goal, and there is no next-level text.
        assertEquals(listOf("Devoted", "Top level: you have meditated 200 times.", ""), listOf(top.name, top.description, top.nextDescription))
        val none = mapper.mapToViewData(Badge(BadgeType.DEVOTED, Badge.LEVEL_0))
        // At level 0 there is no description, only the first goal.
        assertEquals(listOf("", "Next level: meditate 10 times."), listOf(none.description, none.nextDescription))

        val old = BadgesStatus(listOf(Badge(BadgeType.DEVOTED, 1), Badge(BadgeType.DAILY, 2)))
        // Only a badge already in the old status with a higher level counts as new; the same level
        // and an unseen type are both left out.
        assertEquals(listOf(Badge(BadgeType.DEVOTED, 2)), old.getNewBadges(listOf(Badge(BadgeType.DEVOTED, 2),
            Badge(BadgeType.DAILY, 2), Badge(BadgeType.DEEP, 3))))
    }

    private fun open(main: MainActivity, badge: String) {
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.badgeRecyclerView)
        // Only rows already laid out are searched, and single fails unless exactly one of them has
        // the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(R.id.title).text == badge }
        AppDriver.click(row.findViewById(R.id.badgeBackground))
        assertTrue(current(main) is AchievementFragment)
    }

    private fun current(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
}
