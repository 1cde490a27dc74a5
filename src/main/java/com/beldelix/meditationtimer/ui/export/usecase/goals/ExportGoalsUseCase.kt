/*
 * Contract for exporting goals; the returned Completable reports success or failure.
 */
package com.beldelix.meditationtimer.ui.export.usecase.goals

import io.reactivex.Completable

interface ExportGoalsUseCase {

    fun exportGoals(): Completable
}
