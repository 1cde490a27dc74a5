/*
 * Dagger binds PreferenceManager to DefaultPreferenceManager, so code asking for the interface
 * receives one shared instance within the singleton-scoped component.
 */
package com.beldelix.meditationtimer.utils.preferences.manager.di

import com.beldelix.meditationtimer.utils.preferences.manager.DefaultPreferenceManager
import com.beldelix.meditationtimer.utils.preferences.manager.PreferenceManager
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class PreferenceModule {

    @Binds
    @Singleton
    abstract fun bindDefaultPreferenceManager(
        defaultPreferenceManager: DefaultPreferenceManager
    ): PreferenceManager
}
