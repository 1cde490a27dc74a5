/*
 * Maps the profile screen's contract Model and Presenter, plus the shared TimeFormatter interface,
 * to concrete classes for Dagger, so consumers depend only on the interfaces.
 */
package com.beldelix.meditationtimer.main.start.profile.utils.di

import com.beldelix.meditationtimer.main.start.profile.ProfileContract
import com.beldelix.meditationtimer.main.start.profile.ProfileModel
import com.beldelix.meditationtimer.main.start.profile.ProfilePresenter
import com.beldelix.meditationtimer.main.start.profile.utils.time.ProfileTimeFormatter
import com.beldelix.meditationtimer.utils.time.format.TimeFormatter

import dagger.Binds
import dagger.Module

@Module
abstract class ProfileModule {

    @Binds
    abstract fun bindProfileModel(profileModel: ProfileModel): ProfileContract.Model

    @Binds
    abstract fun bindProfilePresenter(profilePresenter: ProfilePresenter): ProfileContract.Presenter

    /**
     * Anything in this graph that asks for TimeFormatter gets ProfileTimeFormatter, whose
     * constructor needs Resources, so a Resources binding must also be reachable.
     */
    @Binds
    abstract fun bindProfileTimeFormatter(timeFormatter: ProfileTimeFormatter): TimeFormatter
}
