/*
 * Loads typefaces from the app's assets by file name and keeps them in a process-wide map, so each
 * font file is read only once.
 */
package com.beldelix.meditationtimer.ui.widgets

import android.content.Context
import android.graphics.Typeface

object FontCache {
    private val FONT_MAP = HashMap<String, Typeface>()

    fun getFont(context: Context, fontName: String): Typeface {
        return if (FONT_MAP.containsKey(fontName)) {
            FONT_MAP[fontName]!!
        } else {
            val typeface = Typeface.createFromAsset(context.assets, fontName)
            FONT_MAP[fontName] = typeface
            typeface
        }
    }
}
