/*
 * Picks the CSV provider by Android API level: Android 10 (Q) or newer gets CsvFileProvider built
 * on the injected ContentResolver, older devices get OldCsvFileProvider, which takes no resolver.
 */
package com.beldelix.meditationtimer.utils.csv.factory

import android.content.ContentResolver
import android.os.Build

import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.CsvFileProvider
import com.beldelix.meditationtimer.main.start.csv.OldCsvFileProvider

import javax.inject.Inject

class CsvFileProviderFactoryImpl @Inject constructor(
    private val contentResolver: ContentResolver
) : CsvFileProviderFactory {

    override fun createCsvFileProvider(): CsvContract.Provider {
        // Checked on every call; for example, API 29 yields CsvFileProvider and API 28 yields
        // OldCsvFileProvider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CsvFileProvider(contentResolver)
        } else {
            OldCsvFileProvider()
        }
    }
}
