/*
 * Builds a Type that keeps T's generic arguments for JSON reads.
 */
package com.beldelix.meditationtimer.utils.json

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

inline fun <reified T> provideClassType(): Type = object : TypeToken<T>() {}.type
