/*
 * Turns a millisecond duration into display text. One path returns the digits joined by colons
 * together with a matching caption of unit labels. The other path returns a single string with a
 * label after each unit. The unit labels are read from string resources once, at construction, and
 * stay as read for the life of the instance.
 */
package com.beldelix.meditationtimer.utils.time.format.label

import android.content.res.Resources
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import java.util.Locale

class TimeLabelFormatter(private val resources: Resources) {

    private val secondsLabel = resources.getString(R.string.seconds_label)
    private val minutesLabel = resources.getString(R.string.minutes_label)
    private val hoursLabel = resources.getString(R.string.hours_short_label)

    private val oneVariableFormat = "%01d"
    private val twoVariableFormat = "%01d:%02d"
    private val threeVariableFormat = "%01d:%02d:%02d"

    private val oneVariableFormatWithLabels = "%01d $secondsLabel"
    private val twoVariableFormatWithLabels = "%01d $minutesLabel %02d  $secondsLabel"
    private val threeVariableFormatWithLabels =
        "%01d $hoursLabel %02d $minutesLabel %02d $secondsLabel"

    /**
     * Picks the format by size. With zero hours and some minutes it shows m:ss. With zero hours
     * and zero minutes it shows the seconds alone. Under 100 hours it shows h:mm:ss. For example,
     * 0 h 5 min 7 s gives "5:07" with the caption "minutes : seconds". Locale.GERMANY fixes the
     * number formatting whatever the device locale is.
     */
    fun getTimeStringWithColons(time: Long): Pair<String, String> {
        val result: Pair<String, String>
        val (hours, minutes, seconds) = TimeToStringUtils.Time.create(time)
        if (hours <= 0) {
            if (minutes > 0) {
                result = String.format(Locale.GERMANY, twoVariableFormat, minutes, seconds) to
                        "$minutesLabel : $secondsLabel"
            } else {
                result = String.format(Locale.GERMANY, oneVariableFormat, seconds) to
                        secondsLabel
            }
        } else {
            // From 100 hours on, seconds are dropped
            if (hours < 100) {
                result = String.format(Locale.GERMANY, threeVariableFormat, hours, minutes, seconds) to
                        "$hoursLabel : $minutesLabel : $secondsLabel"
            } else {
                // For example, 120 hours and 5 minutes gives "120:05".
                result = String.format(Locale.GERMANY, twoVariableFormat, hours, minutes) to
                        "$hoursLabel : $minutesLabel"
            }
        }
        return result
    }

    fun getTimeStringWithLabels(time: Long): String {
        val (hours, minutes, seconds) = TimeToStringUtils.Time.create(time)
        // Always shows all three units, even when hours and minutes are zero, and formats with the
        // default locale.
        return String.format(threeVariableFormatWithLabels, hours, minutes, seconds)
    }
}
