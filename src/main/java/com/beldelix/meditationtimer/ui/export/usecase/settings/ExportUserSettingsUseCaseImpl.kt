/*
 * Exports the user settings held by the transfer repository as JSON into the shared user-data
 * folder. The file name comes from the companion constant, and the folder from the shared export
 * constants.
 */
package com.beldelix.meditationtimer.ui.export.usecase.settings

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.USER_DATA_PARENT_PATH
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepository

import io.reactivex.Completable

class ExportUserSettingsUseCaseImpl(
    private val userSettingsTransferRepository: UserSettingsTransferRepository,
    private val jsonExporter: JsonExporter
) : ExportUserSettingsUseCase {

    override fun exportSettings(): Completable {
        // fromAction defers both the repository read and the export until subscription, so each
        // subscribe repeats them and any thrown exception reaches onError.
        return Completable.fromAction {
            with(userSettingsTransferRepository.userSettings) {
                jsonExporter.exportData(this, FileInfo(
                    USER_DATA_PARENT_PATH,
                    SETTINGS_FILE_NAME
                ))
            }
        }
    }

    companion object {
        const val SETTINGS_FILE_NAME = "UserSettings"
    }
}
