/*
 * Tells Dagger which concrete classes to supply when the history container's contract Model and
 * Presenter interfaces are requested; each abstract @Binds method has no body and only maps an
 * implementation to its interface.
 */
package com.beldelix.meditationtimer.main.start.profile.history.utils.di.module

import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerModel
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerPresenter
import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract

import dagger.Binds
import dagger.Module

@Module
abstract class HistoryContainerModule {

    @Binds
    abstract fun bindHistoryContainerModel(
        historyContainerModel: HistoryContainerModel
    ): MeditationHistoryContainerContract.Model

    @Binds
    abstract fun bindHistoryContainerPresenter(
        historyContainerPresenter: HistoryContainerPresenter
    ): MeditationHistoryContainerContract.Presenter
}
