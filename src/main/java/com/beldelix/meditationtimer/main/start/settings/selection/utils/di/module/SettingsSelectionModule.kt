/*
 * Dagger module that binds the settings selection screen's contract interfaces to concrete
 * classes, so injecting the Model or Presenter yields SettingsSelectionModel or
 * SettingsSelectionPresenter. A Binds method has no body, so the graph must be able to build each
 * concrete class elsewhere.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.utils.di.module

import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionContract
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionModel
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionPresenter
import com.beldelix.meditationtimer.utils.provider.error.api.ApiErrorMessageProvider
import com.beldelix.meditationtimer.utils.provider.error.api.GoogleApiSettingsErrorMessageProvider

import dagger.Binds
import dagger.Module

@Module
abstract class SettingsSelectionModule {
    @Binds
    abstract fun bindSettingsSelectionModel(model: SettingsSelectionModel): SettingsSelectionContract.Model

    @Binds
    abstract fun bindSettingsSelectionPresenter(presenter: SettingsSelectionPresenter): SettingsSelectionContract.Presenter

    /**
     * Any ApiErrorMessageProvider requested from this graph resolves to the Google API settings
     * variant.
     */
    @Binds
    abstract fun bindGoogleApiSettingsErrorMessageProvider(provider: GoogleApiSettingsErrorMessageProvider): ApiErrorMessageProvider
}
