/*
 * Makes Dagger satisfy requests for WorkController and WorkRequestFactory with the sync
 * meditations implementations. The module is abstract because @Binds methods have no body and only
 * map an interface to the concrete type.
 */
package com.beldelix.meditationtimer.ui.sync.utils.di.module

import com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller.SyncMeditationsWorkController
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.SyncMeditationsWorkRequestFactory
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.WorkRequestFactory
import com.beldelix.meditationtimer.utils.work.controller.WorkController

import dagger.Binds
import dagger.Module

@Module
abstract class SyncMeditationModule {

    /**
     * Any injection point asking for WorkController receives the SyncMeditationsWorkController
     * instance that Dagger builds.
     */
    @Binds
    abstract fun bindSyncMeditationsWorkController(
        syncMeditationsWorkController: SyncMeditationsWorkController
    ): WorkController

    @Binds
    abstract fun bindSyncMeditationWorkRequestFactory(
        syncMeditationsWorkRequestFactory: SyncMeditationsWorkRequestFactory
    ): WorkRequestFactory
}
