/*
 * Supplies the completion screen with settings, the last preset, new badges and a quote, each
 * wrapped in an Rx Single, and saves the finished session. Saving is one chain: the history record
 * is stored, mapped to a session and inserted through the sessions service, and then the daily
 * goal is notified. The settings and preset-cache reads wait until subscription, except for the
 * achievement flag.
 */
package com.beldelix.meditationtimer.ui.completed

import com.beldelix.meditationtimer.main.start.profile.badge.BadgesModel
import com.beldelix.meditationtimer.ui.completed.container.MeditationCompletedContainerContract
import com.beldelix.meditationtimer.ui.meditation.ServiceProvider
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Completable
import io.reactivex.Single

class MeditationCompletedModel(
        private val historyRecordsRepository: HistoryRecordsRepository,
        private val dailyGoalRepository: DailyGoalRepository,
        private val userSettingsRepository: UserSettingsRepository,
        private val quoteProvider: MeditationCompletedContainerContract.QuoteProvider,
        private val badgesModel: BadgesModel,
        private val presetCache: PresetCache,
        private val provider: ServiceProvider,
        private val meditationSessionService: SessionsService,
        private val meditationSessionMapper: MeditationSessionMapper
) : MeditationCompletedContract.Model {

    override fun getTheme(): Single<Theme> {
        return Single.fromCallable { userSettingsRepository.getTheme() }
    }

    override fun isMotivationQuotesEnabled(): Single<Boolean> {
        return Single.fromCallable { userSettingsRepository.isMotivationQuotesEnabled() }
    }

    override fun loadLastMeditationPreset(): Single<PresetWithBells> {
        return Single.fromCallable { presetCache.getPresetWithBells() }
    }

    override fun isAchievementEnabled(): Single<Boolean> {
        // Single.just reads the setting at the moment this method is called, not when the Single
        // is subscribed, unlike the fromCallable reads above.
        return Single.just(userSettingsRepository.isAchievementEnabled())
    }

    override fun loadNewBadges(): Single<List<BadgeViewData>> = badgesModel.getNewBadges()

    override fun loadQuote(): Single<Pair<String, String>> {
        return quoteProvider.getQuote()
    }

    override fun saveRecord(record: HistoryRecord, addExtraTime: Boolean): Completable {
        // When extra time is asked for, the record passed in is changed in place before it is
        // saved. With no running service or timer state, the added time is 0. For example, 45
        // timer seconds add 45000 to the duration.
        if (addExtraTime) {
            // Timer time is in seconds, the record duration in milliseconds
            val time: Long = provider.meditationService?.timerState?.time ?: 0
            record.duration += time * 1000
        }
        return historyRecordsRepository.save(record)
                .map(meditationSessionMapper::mapToMeditationSession)
                .flatMapCompletable(meditationSessionService::insertSession)
                .onErrorComplete()
                .andThen(dailyGoalRepository.onMeditationComplete())
    }
}
