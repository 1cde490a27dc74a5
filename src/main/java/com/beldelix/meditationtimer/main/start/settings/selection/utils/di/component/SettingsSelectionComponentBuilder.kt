/*
 * Builder contract for SettingsSelectionComponent: bind the screen's Permission instance through
 * Dagger's BindsInstance, then call build.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component

import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionContract
import dagger.BindsInstance

interface SettingsSelectionComponentBuilder {

    fun bindSettingsSelectionPermission(
        @BindsInstance settingsSelectionPermission: SettingsSelectionContract.Permission
    ): SettingsSelectionComponentBuilder

    fun build(): SettingsSelectionComponent
}
