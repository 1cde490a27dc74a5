/*
 * Builds BillingRepositoryImpl objects for Dagger. Each get call asks the stored DatabaseExecutor
 * provider for an executor and passes it to newInstance, which calls the constructor. create only
 * wraps a provider, and newInstance lets a caller that already holds an executor build a
 * repository directly.
 */
package com.beldelix.meditationtimer.utils.billing.data.database.repositories;

import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingRepositoryImpl_Factory implements Factory<BillingRepositoryImpl> {
    private final Provider<DatabaseExecutor> executorProvider;

    public BillingRepositoryImpl_Factory(Provider<DatabaseExecutor> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override // javax.inject.Provider
    public BillingRepositoryImpl get() {
        return newInstance(this.executorProvider.get());
    }

    public static BillingRepositoryImpl_Factory create(Provider<DatabaseExecutor> executorProvider) {
        return new BillingRepositoryImpl_Factory(executorProvider);
    }

    public static BillingRepositoryImpl newInstance(DatabaseExecutor executor) {
        return new BillingRepositoryImpl(executor);
    }
}
