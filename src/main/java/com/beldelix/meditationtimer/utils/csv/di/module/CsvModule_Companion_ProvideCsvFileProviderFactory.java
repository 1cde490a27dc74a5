/*
 * Produces the CsvContract.Provider binding for Dagger. get resolves a CsvFileProviderFactory from
 * the held provider and passes it to CsvModule.Companion.provideCsvFileProvider. The constructor
 * and create only store the provider, so no dependency is resolved until get runs.
 */
package com.beldelix.meditationtimer.utils.csv.di.module;

import com.beldelix.meditationtimer.main.start.csv.CsvContract;
import com.beldelix.meditationtimer.utils.csv.factory.CsvFileProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CsvModule_Companion_ProvideCsvFileProviderFactory implements Factory<CsvContract.Provider> {
    private final Provider<CsvFileProviderFactory> csvFileProviderFactoryProvider;

    public CsvModule_Companion_ProvideCsvFileProviderFactory(Provider<CsvFileProviderFactory> csvFileProviderFactoryProvider) {
        this.csvFileProviderFactoryProvider = csvFileProviderFactoryProvider;
    }

    @Override // javax.inject.Provider
    public CsvContract.Provider get() {
        return provideCsvFileProvider(this.csvFileProviderFactoryProvider.get());
    }

    public static CsvModule_Companion_ProvideCsvFileProviderFactory create(Provider<CsvFileProviderFactory> csvFileProviderFactoryProvider) {
        return new CsvModule_Companion_ProvideCsvFileProviderFactory(csvFileProviderFactoryProvider);
    }

    /**
     * If the module method returns null, checkNotNull throws with the quoted message, so null
     * never reaches an injection site.
     */
    public static CsvContract.Provider provideCsvFileProvider(CsvFileProviderFactory csvFileProviderFactory) {
        return Preconditions.checkNotNull(CsvModule.Companion.provideCsvFileProvider(csvFileProviderFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
