/*
 * Declares the contract for restoring goal settings as one Completable operation.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.goal

import io.reactivex.Completable

interface ImportGoalUseCase {
    fun importGoal(): Completable
}
