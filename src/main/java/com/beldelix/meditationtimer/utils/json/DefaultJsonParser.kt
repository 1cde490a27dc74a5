/*
 * Wraps a single injected Gson instance behind JsonParser. Only the Class-based read turns syntax
 * and parse errors into a logged error and a null result.
 */
package com.beldelix.meditationtimer.utils.json

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DefaultJsonParser @Inject constructor(private val gson: Gson) : JsonParser {

    override fun <T> fromJson(json: String, classOfT: Class<T>): T? {
        return try {
            gson.fromJson(json, classOfT)
        } catch (exception: JsonSyntaxException) {
            Timber.e(exception)
            null
        } catch (exception: JsonParseException) {
            Timber.e(exception)
            null
        }
    }

    /**
     * This overload has no catch, so malformed JSON throws to the caller instead of returning
     * null.
     */
    override fun <T> fromJson(json: String, type: Type): T? = gson.fromJson(json, type)

    override fun <T> toJson(data: T): String = gson.toJson(data)
}
