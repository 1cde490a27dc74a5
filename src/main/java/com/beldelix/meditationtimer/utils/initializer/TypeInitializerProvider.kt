/*
 * Lists the RxJava setup initializer, which the launcher runs after the main ones.
 */
package com.beldelix.meditationtimer.utils.initializer

import androidx.startup.Initializer
import com.beldelix.meditationtimer.utils.rx.RxInitializer

class TypeInitializerProvider : InitializerProvider {
    override val types: List<Class<out Initializer<*>>>
        get() = listOf(
            RxInitializer::class.java
        )
}
