/*
 * Holds a file's Uri and the name shown as its list title.
 */
package com.beldelix.meditationtimer.main.start.csv.utils.data

import android.net.Uri

data class CsvFile(
    val uri: Uri,
    val name: String
)
