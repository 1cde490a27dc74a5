/*
 * Writes each map entry whose value is a Boolean, Int, Long, String or Float into the editor and
 * returns the editor for chaining. Nulls and other types are skipped, and nothing is committed
 * here.
 */
package com.beldelix.meditationtimer.utils.preferences

import android.content.SharedPreferences

internal fun SharedPreferences.Editor.putMap(map: Map<String, Any?>) = apply {
    for ((key, value) in map) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            else -> continue
        }
    }
}
