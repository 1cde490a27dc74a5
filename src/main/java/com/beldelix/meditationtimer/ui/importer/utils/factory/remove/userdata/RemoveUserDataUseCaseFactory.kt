/*
 * Contract for creating the use case that removes previously exported user data, hiding which
 * storage mechanism the result uses.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata

import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase

interface RemoveUserDataUseCaseFactory {

    fun createRemoveUserDataUseCase(): RemoveExportedDataUseCase
}
