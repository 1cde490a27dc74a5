/*
 * Contract for exporting the stored streak dates, finishing as a Completable.
 */
package com.beldelix.meditationtimer.ui.export.usecase.streak

import io.reactivex.Completable

interface ExportStreakUseCase {

    fun exportStreak(): Completable
}
