/*
 * Contract for exporting meditation history, emitting a String result as a Single.
 */
package com.beldelix.meditationtimer.ui.export.usecase.meditations

import io.reactivex.Single

interface ExportMeditationsUseCase {

    fun exportMeditations(): Single<String>
}
