/*
 * Reads a JSON list of streaks from the Streaks file in the meditation_timer_user_data folder and
 * hands it to the streak repository, all inside one deferred Completable. A missing file makes it
 * complete normally instead of failing.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.streaks

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.goal.streak.utils.data.entities.MeditationStreak
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.utils.streak.data.database.repository.StreakDateRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportStreaksUseCaseImpl @Inject constructor(
    private val streaksDateRepository: StreakDateRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportStreaksUseCase {

    override fun importStreaks(): Completable {
        // fromCallable delays the read until subscription; a null result becomes a
        // NullPointerException, which completeIfFileNotFound also turns into completion.
        return Single.fromCallable {
            // The anonymous TypeToken keeps the List element type at runtime, which a plain class
            // literal would erase.
            jsonFileImporter.importFromJsonFile<List<MeditationStreak>>(
                FileInfo("meditation_timer_user_data", "Streaks"),
                object : TypeToken<List<MeditationStreak>>() {}.type
            )
        }.flatMapCompletable { streaks ->
            streaksDateRepository.addStreaks(streaks)
        }
            .completeIfFileNotFound()
    }
}
