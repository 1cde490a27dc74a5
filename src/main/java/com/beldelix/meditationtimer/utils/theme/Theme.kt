/*
 * Lists the selectable themes, pairing each with a drawable resource and a title string resource;
 * callers get ordinal and name in declaration order, DAY first and DARK last.
 */
package com.beldelix.meditationtimer.utils.theme

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.beldelix.meditationtimer.R

enum class Theme(@DrawableRes val drawable: Int, @StringRes val title: Int) {
   DAY(R.drawable.circle_theme_day, R.string.theme_day_title),
   NIGHT(R.drawable.circle_theme_night, R.string.theme_night_title),
   SUNRISE(R.drawable.circle_theme_sunrise, R.string.theme_sunrise_title),
   SUNDOWN(R.drawable.circle_theme_sunset, R.string.theme_sunset_title),
   DARK(R.drawable.grey_oval, R.string.theme_dark_title)
}
