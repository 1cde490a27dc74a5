/*
 * Derives badges from the full meditation history and compares them with the previously stored
 * badge status. Each query recomputes the status from all records and saves it back. For that
 * reason, getNewBadges and getContributionBadge read the stored status first and recompute only
 * afterwards. getCurrentBadges skips the comparison and maps every badge the history now earns.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeType
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgesStatus
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.badge.data.repository.BadgeRepository
import com.beldelix.meditationtimer.utils.di.qualifier.Io
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository

import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class BadgesModel @Inject constructor(
    @Io private val scheduler: Scheduler,
    private val repository: BadgeRepository,
    private val historyRecordsRepository: HistoryRecordsRepository,
    private val mapper: BadgeMapper
) : BadgesContract.Model {

    /**
     * flatMap subscribes to the inner Single only after the stored status has been emitted. The
     * comparison therefore uses the status from before this call saves the new one.
     */
    override fun getNewBadges(): Single<List<BadgeViewData>> = repository.getBadgeStatus()
        .subscribeOn(scheduler)
        .flatMap { oldStatus ->
            getCurrentBadgeAndPayment().map { status ->
                oldStatus.getNewBadges(status.badges).map(mapper::mapToViewData)
            }
        }

    override fun getContributionBadge(): Maybe<BadgeViewData> = repository.getBadgeStatus()
        .subscribeOn(scheduler)
        .flatMapMaybe { oldStatus ->
            getCurrentBadgeAndPayment().flatMapMaybe { status ->
                findContributorBadge(oldStatus, status)?.let { Maybe.just(it) } ?: Maybe.empty()
            }
        }

    /**
     * Takes the first CONTRIBUTOR among the newly earned badges and maps it for display. It
     * returns null when none is new, and the caller turns that into an empty Maybe.
     */
    private fun findContributorBadge(
        oldStatus: BadgesStatus,
        status: BadgesStatus
    ): BadgeViewData? =
        oldStatus.getNewBadges(status.badges)
            .firstOrNull { badgeEntity ->
                badgeEntity.type == BadgeType.CONTRIBUTOR
            }?.let(mapper::mapToViewData)

    override fun getCurrentBadges(): Single<List<BadgeViewData>> =
        getCurrentBadgeAndPayment()
            .map { status ->
                status.badges.map(mapper::mapToViewData)
            }

    /**
     * toSingleDefault re-emits the same status once the save completes. If the save fails, the
     * whole stream fails with it.
     */
    private fun getCurrentBadgeAndPayment() = historyRecordsRepository.getAllRecords()
        .map(mapper::mapRecordsToStatus)
        .flatMap { status ->
            repository.saveBadgeStatus(status).toSingleDefault(status)
        }
}
