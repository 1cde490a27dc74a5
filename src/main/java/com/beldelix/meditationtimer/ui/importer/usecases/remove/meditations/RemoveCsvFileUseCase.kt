/*
 * Implementations shown here delete files whose names contain a fixed fragment when the returned
 * Completable is subscribed.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations

import io.reactivex.Completable

interface RemoveCsvFileUseCase {
    fun removeCsvFile(): Completable
}
