/*
 * Contract for a Completable that exports the stored bells when subscribed.
 */
package com.beldelix.meditationtimer.ui.export.usecase.bells

import io.reactivex.Completable

interface ExportBellsUseCase {
    fun exportBells(): Completable
}
