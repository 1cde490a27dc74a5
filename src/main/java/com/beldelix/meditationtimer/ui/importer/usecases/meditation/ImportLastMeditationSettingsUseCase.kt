/*
 * Contract for importing the last meditation settings, as a Completable.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.meditation

import io.reactivex.Completable

interface ImportLastMeditationSettingsUseCase {

    fun importLastMeditationSettings(): Completable
}
