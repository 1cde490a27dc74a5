/*
 * Resolves each import message from Android string resources through the injected Resources, so
 * callers of ImportTextProvider get localized text without holding a Context. Each method maps to
 * one fixed resource id, and nothing is cached, so every call performs a fresh lookup. No method
 * takes arguments, so the messages carry no details about the failing value or file.
 */
package com.beldelix.meditationtimer.utils.importer.provider

import android.content.res.Resources
import com.beldelix.meditationtimer.R
import javax.inject.Inject

class ImportTextProviderImpl @Inject constructor(
    private val resources: Resources
) : ImportTextProvider {
    override fun provideInvalidNumberError(): String {
        return resources.getString(R.string.history_meditation_import_error_invalid_number)
    }

    override fun provideInvalidValueError(): String {
        return resources.getString(R.string.history_meditation_import_error_invalid_value)
    }

    override fun provideInvalidFileStructureError(): String {
        return resources.getString(R.string.history_meditation_import_error_file_structure)
    }

    override fun provideUnexpectedError(): String {
        return resources.getString(R.string.history_meditation_import_error_unexpected)
    }

    override fun provideImportSucceed(): String {
        return resources.getString(R.string.history_meditation_import_succeed)
    }
}
