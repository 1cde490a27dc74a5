/*
 * Abstraction for creating a CsvContract.Provider, so consumers don't pick the implementation.
 */
package com.beldelix.meditationtimer.utils.csv.factory

import com.beldelix.meditationtimer.main.start.csv.CsvContract

interface CsvFileProviderFactory {
    fun createCsvFileProvider(): CsvContract.Provider
}
