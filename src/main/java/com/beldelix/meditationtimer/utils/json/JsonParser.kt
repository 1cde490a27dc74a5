/*
 * Reads and writes JSON, where the reads may return null.
 */
package com.beldelix.meditationtimer.utils.json

import java.lang.reflect.Type

interface JsonParser {
    fun <T> fromJson(json: String, classOfT: Class<T>): T?
    fun <T> fromJson(json: String, type: Type): T?
    fun <T> toJson(data: T): String
}
