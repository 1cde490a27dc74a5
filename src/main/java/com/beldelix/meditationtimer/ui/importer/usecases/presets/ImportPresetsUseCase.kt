/*
 * Contract for importing saved presets, as a Completable.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.presets

import io.reactivex.Completable

interface ImportPresetsUseCase {

    fun importPresets(): Completable
}
