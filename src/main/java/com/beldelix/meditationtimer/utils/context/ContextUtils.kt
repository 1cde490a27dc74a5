/*
 * Resolves a theme attribute against the context's theme, following references, and returns the
 * resolved value's raw data int.
 */
package com.beldelix.meditationtimer.utils.context

import android.content.Context
import android.util.TypedValue

object ContextUtils {

    fun getColorFromThemeAttr(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }
}
