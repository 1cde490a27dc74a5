/*
 * Dagger module that binds the settings container presenter and exposes the host Fragment as its
 * navigator.
 */
package com.beldelix.meditationtimer.main.start.settings.utils.di.module

import androidx.fragment.app.Fragment

import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerPresenter

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class SettingsContainerModule {
    @Binds
    abstract fun bindSettingsContainerPresenter(presenter: SettingsContainerPresenter): SettingsContainerContract.Presenter

    companion object {
        /**
         * The provider casts the graph's Fragment to the navigator interface, and the cast throws
         * ClassCastException at injection time if that fragment does not implement it.
         */
        @Provides
        fun provideSettingsContainerNavigator(fragment: Fragment): SettingsContainerContract.Navigator =
            fragment as SettingsContainerContract.Navigator
    }
}
