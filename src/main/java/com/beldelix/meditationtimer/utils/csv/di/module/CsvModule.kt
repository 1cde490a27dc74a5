/*
 * Dagger module for the CSV feature that maps CsvContract's presenter and model, the CSV file
 * reader and the provider factory interfaces to their concrete classes. CsvContract.Provider is
 * not bound directly: the companion @Provides method asks the bound factory to build one, so the
 * implementation is chosen at runtime by the factory rather than fixed here.
 */
package com.beldelix.meditationtimer.utils.csv.di.module

import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.CsvModel
import com.beldelix.meditationtimer.main.start.csv.CsvPresenter
import com.beldelix.meditationtimer.utils.csv.factory.CsvFileProviderFactory
import com.beldelix.meditationtimer.utils.csv.factory.CsvFileProviderFactoryImpl
import com.beldelix.meditationtimer.utils.files.CsvFileReader
import com.beldelix.meditationtimer.utils.files.DefaultCsvFileReader

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class CsvModule {

    @Binds
    abstract fun bindCsvPresenter(csvPresenter: CsvPresenter): CsvContract.Presenter

    @Binds
    abstract fun bindCsvModel(csvModel: CsvModel): CsvContract.Model

    @Binds
    abstract fun bindCsvFileReader(defaultCsvFileReader: DefaultCsvFileReader): CsvFileReader

    @Binds
    abstract fun bindCsvFileProviderFactory(
        csvFileProverFactoryImpl: CsvFileProviderFactoryImpl
    ): CsvFileProviderFactory

    companion object {

        /**
         * No scope annotation, so Dagger calls this for each injection of CsvContract.Provider,
         * and CsvFileProviderFactoryImpl builds a new provider on every call.
         */
        @Provides
        fun provideCsvFileProvider(csvFileProviderFactory: CsvFileProviderFactory): CsvContract.Provider {
            return csvFileProviderFactory.createCsvFileProvider()
        }
    }
}
