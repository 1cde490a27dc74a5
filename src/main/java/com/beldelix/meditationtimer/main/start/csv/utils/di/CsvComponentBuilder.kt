/*
 * Declares only build, which returns a CsvComponent, with no configuration steps.
 */
package com.beldelix.meditationtimer.main.start.csv.utils.di

interface CsvComponentBuilder {
    fun build(): CsvComponent
}
