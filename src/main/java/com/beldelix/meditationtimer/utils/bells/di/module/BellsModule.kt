/*
 * Binds DefaultBellRepository as the implementation Dagger injects wherever a BellRepository is
 * requested, so consumers depend only on the interface.
 */
package com.beldelix.meditationtimer.utils.bells.di.module

import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.DefaultBellRepository

import dagger.Binds
import dagger.Module

@Module
abstract class BellsModule {
    @Binds
    abstract fun bindBellsRepository(defaultBellRepository: DefaultBellRepository): BellRepository
}
