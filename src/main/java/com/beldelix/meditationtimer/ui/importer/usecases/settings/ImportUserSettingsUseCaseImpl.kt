/*
 * Reads a UserSettings object from a JSON file through JsonFileImporter and assigns it to
 * UserSettingsTransferRepository.userSettings. The read is deferred in a Single and the write in a
 * Completable. The whole chain is then passed through completeIfFileNotFound. No scheduler is set,
 * so both steps run on the subscribing thread.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.settings

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepository
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.ui.importer.utils.data.UserSettings
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportUserSettingsUseCaseImpl @Inject constructor(
    private val userSettingsTransferRepository: UserSettingsTransferRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportUserSettingsUseCase {

    override fun importUserSettings(): Completable {
        return Single.fromCallable {
            jsonFileImporter.importFromJsonFile(
                FileInfo("meditation_timer_user_data", "UserSettings"),
                object : TypeToken<UserSettings>() {}.type
            ) as UserSettings
        }
            .flatMapCompletable {
                return@flatMapCompletable Completable.fromAction {
                    // This runs only after a successful read, so an upstream error leaves the
                    // repository untouched.
                    userSettingsTransferRepository.userSettings = it
                }
            }
            .completeIfFileNotFound()
    }
}
