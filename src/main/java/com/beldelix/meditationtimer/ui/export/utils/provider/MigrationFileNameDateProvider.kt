/*
 * Extends the default provider by appending a fixed suffix to whatever its convertDurationToString
 * returns, giving migration exports a distinguishable name.
 */
package com.beldelix.meditationtimer.ui.export.utils.provider

import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider

class MigrationFileNameDateProvider(currentTimeProvider: CurrentTimeProvider) :
    DefaultFileNameDateProvider(currentTimeProvider) {

    override fun convertDurationToString() =
        super.convertDurationToString() + ON_MIGRATION_EXPORT_CSV_FILE_SUFFIX

    companion object {
        const val ON_MIGRATION_EXPORT_CSV_FILE_SUFFIX = "-on-migration-nYXFNVVsnV"
    }
}
