/*
 * Lets callers check whether a query cursor holds no rows.
 */
package com.beldelix.meditationtimer.utils.extensions

import android.database.Cursor

fun Cursor.isEmpty(): Boolean = count == 0
