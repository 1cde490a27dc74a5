/*
 * Declares the contract for restoring bells as one Completable operation.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.bells

import io.reactivex.Completable

interface ImportBellsUseCase {
    fun importBells(): Completable
}
