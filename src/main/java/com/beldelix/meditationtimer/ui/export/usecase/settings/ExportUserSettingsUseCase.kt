/*
 * Contract for exporting the user settings, finishing as a Completable.
 */
package com.beldelix.meditationtimer.ui.export.usecase.settings

import io.reactivex.Completable

interface ExportUserSettingsUseCase {

    fun exportSettings(): Completable
}
