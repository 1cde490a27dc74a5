/*
 * Builds styled text that shows a duration given in milliseconds.
 */
package com.beldelix.meditationtimer.utils.provider.time

import android.text.Spanned

interface EclipseTimeHtmlStringProvider {
    fun provideEclipseTimeHtmlString(timeInMillis: Long): Spanned?
}
