/*
 * Supplies an ordered list of androidx.startup Initializer classes for launching.
 */
package com.beldelix.meditationtimer.utils.initializer

import androidx.startup.Initializer

interface InitializerProvider {
    val types: List<Class<out Initializer<*>>>
}
