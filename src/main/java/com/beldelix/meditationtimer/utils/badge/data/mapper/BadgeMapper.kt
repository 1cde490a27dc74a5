/*
 * Turns a list of meditation history records into badge states and then into display data for each
 * badge. Each badge type has its own score: number of sessions, longest run of days with a
 * session, weekend minutes, longest single session, count of sessions of an hour or more, or
 * longest run of days with two or more sessions. Each score is compared against three per-type
 * thresholds from resources to get a level from 0 to 3 and the next target. Icons, names,
 * descriptions and thresholds are all resource arrays indexed by the BadgeType ordinal, so their
 * order must match the enum's order.
 */
package com.beldelix.meditationtimer.utils.badge.data.mapper

import android.content.Context
import android.content.res.TypedArray
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.badge.data.entity.Badge
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeType
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.badge.data.entity.Progress
import com.beldelix.meditationtimer.utils.badge.data.entity.SimpleDate
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BadgeMapper @Inject constructor(@ApplicationContext val context: Context) {

    /**
     * Icon lists are read once at construction, each holding exactly one resource id per
     * BadgeType. Level 0 uses the default list; levels 1 to 3 use the beginner, advanced and guru
     * lists.
     */
    private val iconsDefault: List<Int> = getIcons(R.array.badge_default_icons)
    private val iconsBeginner: List<Int> = getIcons(R.array.badge_beginner_icons)
    private val iconsAdvanced: List<Int> = getIcons(R.array.badge_advanced_icons)
    private val iconsGuru: List<Int> = getIcons(R.array.badge_guru_icons)

    /**
     * Text arrays are indexed by the badge type's ordinal; a shorter array throws when a later
     * type is mapped.
     */
    private val names: Array<String> = context.resources.getStringArray(R.array.badge_names)
    private val descriptions: Array<String> = context.resources.getStringArray(R.array.badge_descriptions)
    private val maxLevelDescriptions: Array<String> = context.resources.getStringArray(R.array.badge_max_level_descriptions)
    private val nextDescriptions: Array<String> = context.resources.getStringArray(R.array.badge_next_level_descriptions)

    /**
     * Per-type level thresholds, indexed by ordinal. getLevel and getValueByLevel read them in
     * ascending order, so beginner, advanced and guru values should rise in that order.
     */
    private val beginnerValues: IntArray = context.resources.getIntArray(R.array.badge_level_beginner_values)
    private val advancedValues: IntArray = context.resources.getIntArray(R.array.badge_level_advanced_values)
    private val guruValues: IntArray = context.resources.getIntArray(R.array.badge_level_guru_values)

    /**
     * The current description uses the max-level text at level 3 and the normal text otherwise,
     * and is filled with the current level's threshold. At level 0 formatDescription returns an
     * empty string.
     */
    fun mapToViewData(badge: Badge): BadgeViewData {
        val ordinal = badge.type.ordinal

        return BadgeViewData(
            icon = getBadgeIcon(badge),
            name = names[ordinal],
            description =
                formatDescription(
                    if (badge.level == MAX_LEVEL) maxLevelDescriptions[ordinal]
                    else descriptions[ordinal],
                    badge,
                    badge.level
                ),
            badge = badge,
            nextDescription =
                formatNextDescription(ordinal, badge)
        )
    }

    /**
     * A badge is built for every type, but CONTRIBUTOR is removed after it is created. It is
     * always scored from the default amount of 0.0, because no payment value reaches this path.
     */
    fun mapRecordsToStatus(records: List<HistoryRecord>): BadgesStatus =
        BadgesStatus(BadgeType.values().map { createBadge(it, records) }
            .filter { it.type != BadgeType.CONTRIBUTOR })

    private fun createBadge(
        badgeType: BadgeType,
        records: List<HistoryRecord>,
        paidAmount: Double = 0.0
    ): Badge = when (badgeType) {
        BadgeType.DEVOTED -> createDevotedBadge(records)
        BadgeType.DAILY -> createDailyBadge(records)
        BadgeType.WEEKEND -> createWeekendBadge(records)
        BadgeType.DEEP -> createDeepBadge(records)
        BadgeType.SKILLED -> createSkilledBadge(records)
        BadgeType.INTENSE -> createIntenseBadge(records)
        BadgeType.CONTRIBUTOR -> createContributorBadge(paidAmount)
    }

    /**
     * The amount is truncated to Int both for the level and for the next target.
     */
    private fun createContributorBadge(paidAmount: Double): Badge {
        val level = getLevel(paidAmount, BadgeType.CONTRIBUTOR)
        return Badge(
            BadgeType.CONTRIBUTOR,
            level,
            Progress(
                progress = paidAmount,
                max = getValueByLevel(
                    paidAmount.toInt(),
                    BadgeType.CONTRIBUTOR
                ).toDouble()
            )
        )
    }

    /**
     * Only days with two or more sessions count. The level comes from the longest such run ever.
     * Progress shows the run still going today or yesterday, except at max level, where it shows
     * the best run.
     */
    private fun createIntenseBadge(records: List<HistoryRecord>): Badge {
        val dates = getMultipleSessionsDuringDayDates(records)
        val maxCurrentContinuousDates = maxCurrentContinuousDates(dates)
        val maxContinuousDates = maxContinuousDates(dates)
        val level = getLevel(maxContinuousDates, BadgeType.INTENSE)
        return Badge(
            BadgeType.INTENSE,
            level,
            Progress(
                progress = (if (level == MAX_LEVEL) maxContinuousDates else maxCurrentContinuousDates).toDouble(),
                max = getValueByLevel(
                    maxContinuousDates,
                    BadgeType.INTENSE
                ).toDouble()
            )
        )
    }

    /**
     * Records are grouped by calendar day, and only days with more than one record are kept, each
     * as a single date.
     */
    private fun getMultipleSessionsDuringDayDates(records: List<HistoryRecord>): Sequence<SimpleDate> =
        recordsToDates(records)
            .groupBy { it }
            .values
            .asSequence()
            .filter { it.size > 1 }
            .map { it[0] }

    /**
     * A single Calendar is reused for every record. This works because each mapped element is read
     * out before the next date is set. Day and year follow the device's default time zone.
     */
    private fun recordsToDates(records: List<HistoryRecord>): Sequence<SimpleDate> {
        val cal = Calendar.getInstance()
        return records.asSequence()
            .map {
                cal.time = it.date
                SimpleDate(
                    year = cal.get(Calendar.YEAR),
                    dayOfTheYear = cal.get(Calendar.DAY_OF_YEAR)
                )
            }
    }

    /**
     * Distinct, sorted dates are split into runs of consecutive days. The Calendar steps forward
     * one day at a time, so a run can cross a year end. For example, 2023 day 364, 2023 day 365
     * and 2024 day 1, followed by 2024 day 5, give runs of 3 and 1, so the result is 3. No dates
     * gives 0.
     */
    private fun maxContinuousDates(dates: Sequence<SimpleDate>): Int {
        val calendar = Calendar.getInstance()
        val tempList = dates.distinct().sortedWith(compareBy({ it.year }, { it.dayOfTheYear })).toMutableList()
        val resultList = mutableListOf<Int>()
        while (tempList.isNotEmpty()) {
            calendar.set(Calendar.YEAR, tempList[0].year)
            calendar.set(Calendar.DAY_OF_YEAR, tempList[0].dayOfTheYear)
            var dateCounter = 1
            tempList.removeAt(0)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            while (tempList.isNotEmpty()) {
                if (!isDateEquals(calendar, tempList[0])) break
                ++dateCounter
                tempList.removeAt(0)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            resultList.add(dateCounter)
        }
        return resultList.maxOrNull() ?: 0
    }

    /**
     * The newest date must be today or yesterday, otherwise the streak is 0, as it is for no
     * dates. Counting then goes backwards over consecutive days. Dates today, yesterday and three
     * days ago give 2.
     */
    private fun maxCurrentContinuousDates(dates: Sequence<SimpleDate>): Int {
        val calendar = Calendar.getInstance()
        val reversedList = dates.distinct()
            .sortedWith(compareBy({ it.year }, { it.dayOfTheYear }))
            .toList()
            .asReversed()
        reversedList.firstOrNull()?.let {
            if (it != getTodayDate() && it != getYesterdayDate()) return 0
        } ?: return 0
        calendar.set(Calendar.YEAR, reversedList.first().year)
        calendar.set(Calendar.DAY_OF_YEAR, reversedList.first().dayOfTheYear)
        var dateCounter = 1
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        // dateCounter also serves as the index of the next older date to check.
        while (reversedList.size > dateCounter) {
            if (!isDateEquals(calendar, reversedList[dateCounter])) break
            ++dateCounter
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        return dateCounter
    }

    private fun getTodayDate(): SimpleDate {
        val calendar = Calendar.getInstance()
        return SimpleDate(year = calendar[Calendar.YEAR], dayOfTheYear = calendar[Calendar.DAY_OF_YEAR])
    }

    private fun getYesterdayDate(): SimpleDate {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        return SimpleDate(year = calendar[Calendar.YEAR], dayOfTheYear = calendar[Calendar.DAY_OF_YEAR])
    }


    /**
     * Two dates match when both the year and the day of the year are equal.
     */
    private fun isDateEquals(calendar: Calendar, date: SimpleDate): Boolean =
        calendar[Calendar.YEAR] == date.year && calendar[Calendar.DAY_OF_YEAR] == date.dayOfTheYear

    /**
     * Progress counts sessions of at least LONG_MEDITATION_MINUTES.
     */
    private fun createSkilledBadge(records: List<HistoryRecord>): Badge {
        val value = getLongMeditationsCount(records)
        val level = getLevel(value, BadgeType.SKILLED)
        return Badge(
            BadgeType.SKILLED,
            level,
            Progress(
                progress = value.toDouble(),
                max = getValueByLevel(value, BadgeType.SKILLED).toDouble()
            )
        )
    }

    private fun getLongMeditationsCount(records: List<HistoryRecord>): Int =
        records.filter { getDurationMinutes(it) >= LONG_MEDITATION_MINUTES }.size

    /**
     * The level comes from the longest single session in minutes. No progress is passed to this
     * badge.
     */
    private fun createDeepBadge(records: List<HistoryRecord>): Badge {
        val level = getLevel(getMaxMinutesPerMeditation(records), BadgeType.DEEP)
        return Badge(BadgeType.DEEP, level)
    }

    /**
     * The record with the largest raw duration is chosen and then converted to minutes. An empty
     * history gives 0.
     */
    private fun getMaxMinutesPerMeditation(records: List<HistoryRecord>): Int =
        records.maxByOrNull { it.duration }?.let { getDurationMinutes(it) } ?: 0

    private fun createWeekendBadge(records: List<HistoryRecord>): Badge {
        val value = getTotalWeekendMinutes(records)
        val level = getLevel(value, BadgeType.WEEKEND)
        return Badge(
            BadgeType.WEEKEND,
            level,
            Progress(
                progress = value.toDouble(),
                max = getValueByLevel(value, BadgeType.WEEKEND).toDouble()
            )
        )
    }

    /**
     * Minutes of each session are truncated before summing, so several short weekend sessions
     * under a minute add nothing.
     */
    private fun getTotalWeekendMinutes(records: List<HistoryRecord>): Int {
        val calendar = Calendar.getInstance()
        return records.filter { isWeekend(calendar, it.date) }
            .sumOf { getDurationMinutes(it) }
    }

    /**
     * A record counts as weekend when its start date falls on a Saturday or Sunday in the default
     * calendar.
     */
    private fun isWeekend(calendar: Calendar, date: Date): Boolean {
        calendar.time = date
        return calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY ||
            calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
    }

    /**
     * The level uses the longest run of days with any session. Progress shows the current streak
     * until max level, as in the intense badge.
     */
    private fun createDailyBadge(records: List<HistoryRecord>): Badge {
        val daysInRow = getMaxDaysInRow(records)
        val maxCurrentContinuousDates = maxCurrentContinuousDates(recordsToDates(records))
        val level = getLevel(daysInRow, BadgeType.DAILY)
        return Badge(
            BadgeType.DAILY,
            level,
            Progress(
                progress = (if (level == MAX_LEVEL) daysInRow else maxCurrentContinuousDates).toDouble(),
                max = getValueByLevel(daysInRow, BadgeType.DAILY).toDouble()
            )
        )
    }

    private fun getMaxDaysInRow(records: List<HistoryRecord>): Int =
        maxContinuousDates(recordsToDates(records))

    /**
     * Every history record counts once, whatever its length.
     */
    private fun createDevotedBadge(records: List<HistoryRecord>): Badge {
        val value = records.size
        val level = getLevel(value, BadgeType.DEVOTED)
        return Badge(
            BadgeType.DEVOTED,
            level,
            Progress(
                progress = value.toDouble(),
                max = getValueByLevel(value, BadgeType.DEVOTED).toDouble()
            )
        )
    }

    /**
     * Truncates toward zero before comparing, so 4.9 counts as 4.
     */
    private fun getLevel(value: Double, badgeType: BadgeType): Int = getLevel(value.toInt(), badgeType)

    /**
     * With thresholds (5, 20, 50), a value of 25 gives level 2 and a value of 4 gives level 0.
     */
    private fun getLevel(value: Int, badgeType: BadgeType): Int =
        getValues(badgeType).run {
            when {
                value >= third -> 3
                value >= second -> 2
                value >= first -> 1
                else -> 0
            }
        }

    /**
     * Returns the target for the next level. With thresholds (5, 20, 50): 3 gives 5, 10 gives 20,
     * and 25 gives 50. At or above 50 the target stays 50, so progress can exceed max.
     */
    private fun getValueByLevel(value: Int, badgeType: BadgeType): Int =
        getValues(badgeType).run {
            when {
                value >= third -> third
                value >= second -> third
                value >= first -> second
                else -> first
            }
        }

    /**
     * first, second and third hold the beginner, advanced and guru thresholds of the type.
     */
    private fun getValues(type: BadgeType): Triple<Int, Int, Int> =
        Triple(
            beginnerValues[type.ordinal],
            advancedValues[type.ordinal],
            guruValues[type.ordinal]
        )

    /**
     * Describes the next level using that level's threshold. At max level the result is empty.
     */
    private fun formatNextDescription(index: Int, badge: Badge) =
        if (badge.level != MAX_LEVEL) {
            formatDescription(nextDescriptions[index], badge, badge.level + 1)
        } else ""

    /**
     * Levels outside 1 to 3 give an empty string. The threshold is passed to String.format as a
     * single string argument, using the default locale.
     */
    private fun formatDescription(description: String, badge: Badge, level: Int): String {
        val levelValue = when (level) {
            1 -> beginnerValues[badge.type.ordinal]
            2 -> advancedValues[badge.type.ordinal]
            3 -> guruValues[badge.type.ordinal]
            else -> return ""
        }
        return String.format(description, formatLevelValueToString(levelValue, badge))
    }

    /**
     * Produces the threshold as plain decimal text.
     */
    private fun formatLevelValueToString(levelValue: Int, badge: Badge): String = when {
        badge.type == BadgeType.CONTRIBUTOR -> {
            levelValue.toString()
        }
        badge.type == BadgeType.DEVOTED && badge.level != MAX_LEVEL -> {
            levelValue.toString()
        }
        badge.type == BadgeType.INTENSE -> levelValue.toString()
        else -> levelValue.toString()
    }

    /**
     * Levels other than 1 to 3 fall back to the default icon.
     */
    private fun getBadgeIcon(badge: Badge): Int {
        val ordinal = badge.type.ordinal
        return when (badge.level) {
            1 -> iconsBeginner[ordinal]
            2 -> iconsAdvanced[ordinal]
            3 -> iconsGuru[ordinal]
            else -> iconsDefault[ordinal]
        }
    }

    /**
     * Reads the typed array of drawable references and turns it into a list of resource ids.
     */
    private fun getIcons(iconArrayRes: Int) =
        context.resources.obtainTypedArray(iconArrayRes).getDrawableResList()

    companion object {

        // Must equal the highest level getLevel can return.
        private const val MAX_LEVEL = 3
        private const val LONG_MEDITATION_MINUTES = 60

        // The duration is taken as milliseconds and truncated to whole minutes, so 119999 ms
        // becomes 1.
        private fun getDurationMinutes(it: HistoryRecord) =
            TimeUnit.MINUTES.convert(it.duration, TimeUnit.MILLISECONDS).toInt()

        // Reads one entry per BadgeType, with 0 for a missing resource, then recycles the
        // TypedArray, which must not be used afterwards.
        private fun TypedArray.getDrawableResList(): List<Int> {
            val iconResList = mutableListOf<Int>()
            repeat(BadgeType.values().size) { iconResList.add(this.getResourceId(it, 0)) }
            this.recycle()
            return iconResList
        }
    }
}
