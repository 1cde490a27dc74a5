/*
 * Formats the current time from CurrentTimeProvider as a string for file names, using one
 * SimpleDateFormat per instance.
 */
package com.beldelix.meditationtimer.utils.date.provider.file

import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

open class DefaultFileNameDateProvider @Inject constructor(
    private val currentTimeProvider: CurrentTimeProvider
) : FileNameDateProvider {

    private val fileDateFormat = SimpleDateFormat(FILE_NAME_PATTERN, Locale.getDefault())

    override fun convertDurationToString(): String {
        return fileDateFormat.format(Date(currentTimeProvider.getCurrentTimeInMillis()))
    }

    companion object {

        /**
         * The pattern has no colons or spaces, so 14:07:09 becomes "14_07_09".
         */
        private const val FILE_NAME_PATTERN = "yyyy-MM-dd-HH_mm_ss"
    }
}
