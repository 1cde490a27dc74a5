/*
 * An App Startup initializer with no dependencies that runs the Do Not Disturb controller's
 * preference migration with the given context.
 */
package com.beldelix.meditationtimer.utils.preferences

import android.content.Context
import androidx.startup.Initializer
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController

class PreferenceMigration: Initializer<Unit> {

    override fun create(context: Context) {
        DoNotDisturbController.migrateToHarmonyPreferences(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
