/*
 * Contract for deleting previously exported user data, as a Completable.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.data

import io.reactivex.Completable

interface RemoveExportedDataUseCase {

    fun removeExportedData(): Completable
}
