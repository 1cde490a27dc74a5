/*
 * Dagger module that maps the choose-meditation contract's Model and Presenter interfaces to their
 * concrete classes, so collaborators depend on the contract rather than on the classes.
 */
package com.beldelix.meditationtimer.main.start.utils.di.module

import com.beldelix.meditationtimer.main.start.ChooseMeditationContract
import com.beldelix.meditationtimer.main.start.ChooseMeditationModel
import com.beldelix.meditationtimer.main.start.ChooseMeditationPresenter

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseMeditationModule {
    @Binds
    abstract fun bindChooseMeditationModel(model: ChooseMeditationModel): ChooseMeditationContract.Model

    @Binds
    abstract fun bindChooseMeditationPresenter(presenter: ChooseMeditationPresenter): ChooseMeditationContract.Presenter
}
