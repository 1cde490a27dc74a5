/*
 * Declares a single accessor that returns the settings selection presenter from a dependency
 * component.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.utils.di.entrypoint

import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionContract

interface SettingsSelectionEntryPoint {
    fun getSettingsSelectionPresenter(): SettingsSelectionContract.Presenter
}
