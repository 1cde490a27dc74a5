/*
 * Interface for a string used in file names. The default implementation stamps the current time.
 */
package com.beldelix.meditationtimer.utils.date.provider.file

interface FileNameDateProvider {

    fun convertDurationToString(): String
}
