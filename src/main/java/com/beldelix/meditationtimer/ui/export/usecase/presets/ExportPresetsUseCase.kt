/*
 * Contract for exporting presets; completion or error comes through the Completable.
 */
package com.beldelix.meditationtimer.ui.export.usecase.presets

import io.reactivex.Completable

interface ExportPresetsUseCase {

    fun exportPresets(): Completable
}
