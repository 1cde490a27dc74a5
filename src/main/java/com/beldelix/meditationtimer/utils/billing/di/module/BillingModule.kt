/*
 * Binds the BillingRepository interface to BillingRepositoryImpl for Dagger injection.
 */
package com.beldelix.meditationtimer.utils.billing.di.module

import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class BillingModule {

    /**
     * Singleton makes the component keep one repository instance and hand that same instance to
     * every injection point.
     */
    @Singleton
    @Binds
    abstract fun bindBillingRepository(repository: BillingRepositoryImpl): BillingRepository
}
