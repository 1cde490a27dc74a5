/*
 * Supplies the data-loss warning as a title-to-description pair.
 */
package com.beldelix.meditationtimer.ui.migration.savedata.utils.provider.dataloss

interface DataLossWarningMessageProvider {
    fun provideDataLossWaningMessage(): Pair<String, String>
}
