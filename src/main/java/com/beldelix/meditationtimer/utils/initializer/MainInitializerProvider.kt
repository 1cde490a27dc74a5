/*
 * Lists the error reporting initializers, Sentry first and then Timber; the getter builds a new
 * list on every read.
 */
package com.beldelix.meditationtimer.utils.initializer

import androidx.startup.Initializer
import com.beldelix.meditationtimer.utils.sentry.SentryInitiliazer
import com.beldelix.meditationtimer.utils.timber.TimberErrorLogInitializer

class MainInitializerProvider : InitializerProvider {
    override val types: List<Class<out Initializer<*>>>
        get() = listOf(
            SentryInitiliazer::class.java,
            TimberErrorLogInitializer::class.java
        )
}
