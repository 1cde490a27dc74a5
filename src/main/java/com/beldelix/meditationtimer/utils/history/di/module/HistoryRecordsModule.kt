/*
 * Dagger module for the history feature. It maps the repository, the record filter and the history
 * screen model from their implementations to their interfaces. It also exposes the repository's
 * live records stream, so classes can inject the Flowable directly without touching the
 * repository.
 */
package com.beldelix.meditationtimer.utils.history.di.module

import com.beldelix.meditationtimer.ui.history.MeditationHistoryContract
import com.beldelix.meditationtimer.ui.history.MeditationHistoryModel
import com.beldelix.meditationtimer.utils.filter.DefaultHistoryRecordFilter
import com.beldelix.meditationtimer.utils.filter.HistoryRecordFilter
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Flowable

import javax.inject.Singleton

@Module
abstract class HistoryRecordsModule {

    /**
     * Singleton scope gives one repository instance per component that installs this module.
     */
    @Binds
    @Singleton
    abstract fun bindHistoryRecordsRepository(
        historyRecordsRepository: HistoryRecordsRepositoryImpl
    ): HistoryRecordsRepository

    @Binds
    @Singleton
    abstract fun bindHistoryRecordFilter(
        defaultHistoryRecordFilter: DefaultHistoryRecordFilter
    ): HistoryRecordFilter

    @Binds
    abstract fun bindMeditationHistoryModel(
        meditationHistoryModel: MeditationHistoryModel
    ): MeditationHistoryContract.Model

    companion object {

        /**
         * Unscoped, so every injection of the Flowable calls getLiveRecords again instead of
         * reusing an earlier stream.
         */
        @Provides
        fun provideLiveRecords(
            historyRecordsRepository: HistoryRecordsRepository
        ): Flowable<List<HistoryRecord>> = historyRecordsRepository.getLiveRecords()
    }
}
