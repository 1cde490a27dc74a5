/*
 * Turns millisecond durations into text made of numbers and unit labels from resources, and
 * formats dates and clock times with the default locale. Both public duration entry points feed
 * one private builder with different flags. It splits the duration through Time.create. It then
 * appends hours, minutes and seconds, each only when nonzero, with a separator between parts that
 * follow an earlier part. Seconds are left out once hours are present, unless isSecondsMandatory
 * is set.
 */
package com.beldelix.meditationtimer.utils.time

import android.content.res.Resources

import com.beldelix.meditationtimer.R

import java.util.Locale

object TimeToStringUtils {

   // TODO Change Strings to resources
   // Date format: 1-09-20
   private const val dateFormat = "%01d-%02d-%02d"

   // Time format: 08:00
   private const val timeFormat = "%02d:%02d"

   /**
    * For 3725000 ms, Time.create gives 1 h, 2 min, 5 s. With spaces this yields 1, a space and the
    * hours label; a separator, 2, a space and the minutes label; then a separator, 5, a space and
    * the seconds label, but only when seconds are mandatory. A negative input gives negative
    * parts, none above zero, so the result is an empty string.
    */
   private fun formatDuration(
      resources: Resources,
      timeLong: Long,
      withSpaces: Boolean = false,
      withLineBreaks: Boolean = false,
      isSecondsMandatory: Boolean = false
   ): String {
      val builder = StringBuilder()

      if (timeLong == 0L) {
         addValueToBuilder(builder, 0, withSpaces)
         return builder.append(resources.getString(R.string.seconds_label)).toString() // TODO Replace with plurals
      }
      else if (timeLong > 0 && timeLong < 1000) {
         addValueToBuilder(builder, 1, withSpaces)
         return builder.append(resources.getString(R.string.seconds_label)).toString() // TODO Replace with plurals
      }
      else {

         val time = Time.create(timeLong)
         val hours = time.hours
         val minutes = time.min
         val seconds = time.sec

         // Appends hours to builder if there are any
         if (hours > 0) {
            addValueToBuilder(builder, hours, withSpaces)
            addHoursUnit(hours, builder, resources) // TODO Replace with plurals
         }

         // Appends minutes to builder if there are any
         if (minutes > 0) {
            addSeparator(hours, builder, withLineBreaks)
            addValueToBuilder(builder, minutes, withSpaces)
            builder.append(resources.getString(R.string.minutes_label)) //TODO Change formatting to lowercase if possible
         }

         // Appends seconds to builder only if there are any seconds and if hours are zero.
         // Seconds are also included when hours are not 0 if isSecondsMandatory is set to true.
         if (seconds > 0 && (hours == 0 || isSecondsMandatory)) {
            // The sum is above zero only when hours or minutes were written, so the seconds never
            // start with a separator.
            addSeparator(minutes + hours, builder, withLineBreaks)
            addValueToBuilder(builder, seconds, withSpaces)
            builder.append(resources.getString(R.string.seconds_label))
         }
      }

      return builder.toString()
   }

   /**
    * The value passed in tells whether anything was written before this part; zero means nothing
    * was written, so no separator is added.
    */
   private fun addSeparator(value: Int, stringBuilder: StringBuilder, withLineBreaks: Boolean) {
      if (value > 0) {
         if (withLineBreaks) {
            stringBuilder.append('\n')
         } else {
            stringBuilder.append(' ')
         }
      }
   }

   private fun addHoursUnit(hour: Int, stringBuilder: StringBuilder, resources: Resources) {
      if (hour > 1) {
         stringBuilder.append(resources.getString(R.string.hours_short_label))
      } else {
         stringBuilder.append(resources.getString(R.string.hours_short_label))
      }
   }

   /**
    * withSpaces puts a space between the number and its unit label.
    */
   private fun addValueToBuilder(stringBuilder: StringBuilder, value: Int, withSpaces: Boolean) {
      stringBuilder.append(value)
      if (withSpaces) {
         stringBuilder.append(' ')
      }
   }

   @JvmStatic
   fun formatDurationWithLineBreaks(resources: Resources, timeMillis: Long): String {
      return formatDuration(
         resources = resources,
         timeLong = timeMillis,
         withSpaces = true,
         withLineBreaks = true
      )
   }

   @JvmStatic
   fun formatFullDuration(
      resources: Resources,
      timeMillis: Long,
      isSecondsMandatory: Boolean = true
   ): String {
      return formatDuration(
         resources = resources,
         timeLong = timeMillis,
         withSpaces = true,
         isSecondsMandatory = isSecondsMandatory
      )
   }

   /**
    * Numbers are printed in the given order and formatted with the default locale, so digits
    * follow that locale.
    */
   fun formatDate(year: Int, month: Int, day: Int): String {
      return String.format(Locale.getDefault(), dateFormat, year, month, day)
   }

   fun formatTime(hours: Int, minutes: Int): String {
      return String.format(Locale.getDefault(), timeFormat, hours, minutes)
   }

   data class Time(val hours: Int, val min: Int, val sec: Int) {
      companion object {
         private const val TIME_60 = 60
         fun create(time: Long): Time {
            // Integer division drops milliseconds, so 59999 ms becomes 59 s; the remainders keep
            // minutes and seconds below 60, while hours are not capped.
            val timeToSeconds = (time / 1000).toInt()
            val timeToMinutes: Int = timeToSeconds / TIME_60
            val timeToHours: Int = timeToMinutes / TIME_60
            val leftOverSeconds: Int = timeToSeconds % TIME_60
            val leftOverMinutes: Int = timeToMinutes % TIME_60
            return Time(timeToHours, leftOverMinutes, leftOverSeconds)
         }
      }
   }
}
