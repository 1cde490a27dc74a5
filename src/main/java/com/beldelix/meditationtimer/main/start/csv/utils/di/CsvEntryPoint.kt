/*
 * Makes the CSV screen presenter available as a read-only property.
 */
package com.beldelix.meditationtimer.main.start.csv.utils.di

import com.beldelix.meditationtimer.main.start.csv.CsvContract

interface CsvEntryPoint {
    val csvPresenter: CsvContract.Presenter
}
