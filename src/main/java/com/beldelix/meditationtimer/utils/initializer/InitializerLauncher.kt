/*
 * Starts startup components on demand: it joins the main and type provider lists, in that order,
 * and asks the androidx.startup AppInitializer to run each one not already run eagerly at app
 * start.
 */
package com.beldelix.meditationtimer.utils.initializer

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer

class InitializerLauncher(private val context: Context) {

    fun initializeMissingComponents() {
        val components = MainInitializerProvider().types + TypeInitializerProvider().types
        // The cast only changes the generic type to what the AppInitializer API expects; the lists
        // hold Initializer classes of any result type.
        @Suppress("UNCHECKED_CAST")
        initializeMissing(components as List<Class<out Initializer<Any>>>)
    }

    private fun initializeMissing(components: List<Class<out Initializer<Any>>>) {
        val initializer = AppInitializer.getInstance(context)
        components.forEach { initializerClass ->
            if (!initializer.isEagerlyInitialized(initializerClass)) {
                initializer.initializeComponent(initializerClass)
            }
        }
    }
}
