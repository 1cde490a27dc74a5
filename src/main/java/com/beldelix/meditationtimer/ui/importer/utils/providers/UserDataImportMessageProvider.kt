/*
 * Implements ImportMessageProvider by reading two string resources from the injected application
 * Context. Each call resolves the text at that moment against the context's resources, so nothing
 * is stored in the object.
 */
package com.beldelix.meditationtimer.ui.importer.utils.providers

import android.content.Context
import com.beldelix.meditationtimer.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserDataImportMessageProvider @Inject constructor(
    @ApplicationContext private val context: Context
) : ImportMessageProvider {

    override fun provideSuccessMessage(): String {
        return context.getString(R.string.migration_import_label_success)
    }

    override fun provideFailedMessage(): String {
        return context.getString(R.string.migration_import_label_failed)
    }
}
