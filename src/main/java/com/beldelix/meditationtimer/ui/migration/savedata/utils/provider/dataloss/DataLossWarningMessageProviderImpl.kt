/*
 * Reads the data-loss warning title and description from Android string resources through the
 * given Context and returns them as a pair, title first.
 */
package com.beldelix.meditationtimer.ui.migration.savedata.utils.provider.dataloss

import android.content.Context
import com.beldelix.meditationtimer.R

class DataLossWarningMessageProviderImpl(
    private val context: Context
) : DataLossWarningMessageProvider {

    override fun provideDataLossWaningMessage(): Pair<String, String> =
        context.getString(R.string.save_dialog_title) to context.getString(R.string.save_dialog_description)
}
