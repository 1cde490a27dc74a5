/*
 * Builds a Spanned message in which a formatted duration is bold and coloured with the theme's
 * checkBoxColor, embedded in a string resource template.
 */
package com.beldelix.meditationtimer.utils.provider.time

import android.content.Context
import android.text.Spanned

import androidx.core.text.HtmlCompat

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.color.ColorUtils
import com.beldelix.meditationtimer.utils.context.ContextUtils
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils

class EclipseTimeHtmlStringProviderImpl(private val context: Context) :
    EclipseTimeHtmlStringProvider {

    override fun provideEclipseTimeHtmlString(timeInMillis: Long): Spanned {
        val fontColor = ColorUtils.fromIntToHexColorString(
            ContextUtils.getColorFromThemeAttr(context, R.attr.checkBoxColor)
        )
        // The theme colour becomes hex, and the duration is wrapped in font and b tags. HtmlCompat
        // then parses the whole template, with flag 0 meaning legacy mode.
        val html =
            "<font color='#$fontColor'><b>${TimeToStringUtils.formatFullDuration(context.resources, timeInMillis, true)}<b></font>"
        return HtmlCompat.fromHtml(
            context.getString(R.string.meditation_label_add_extra_time, html),
            0
        )
    }
}
