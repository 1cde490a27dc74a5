/*
 * Declares one operation that imports streaks as an Rx Completable.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.streaks

import io.reactivex.Completable

interface ImportStreaksUseCase {

    fun importStreaks(): Completable
}
