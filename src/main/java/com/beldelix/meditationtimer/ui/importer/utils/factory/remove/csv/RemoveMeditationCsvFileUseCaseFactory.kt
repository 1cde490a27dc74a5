/*
 * Contract for creating the use case that removes a meditation CSV file, keeping callers unaware
 * of which storage mechanism the returned use case relies on.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv

import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase

interface RemoveMeditationCsvFileUseCaseFactory {

    fun createMeditationCsvFileUseCase(): RemoveCsvFileUseCase
}
