/*
 * Gives the presenter the whole user-data export as one Completable by handing the call to the
 * export use case.
 */
package com.beldelix.meditationtimer.ui.migration.savedata

import com.beldelix.meditationtimer.ui.export.usecase.ExportUserDataUseCase

import io.reactivex.Completable

class SaveDataModel(private val exportUserDataUseCase: ExportUserDataUseCase) : SaveDataContract.Model {
    override fun exportData(): Completable = exportUserDataUseCase.exportUserData()
}
