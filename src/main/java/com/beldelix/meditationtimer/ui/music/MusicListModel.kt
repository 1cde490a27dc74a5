/*
 * Loads audio matching the search text from AudioProvider, subscribed on the injected scheduler so
 * the query runs off the caller's thread.
 */
package com.beldelix.meditationtimer.ui.music

import io.reactivex.Scheduler
import io.reactivex.Single

class MusicListModel(
    private val audioProvider: AudioProvider,
    private val scheduler: Scheduler
) : MusicListContract.Model {

    override fun loadAudioFiles(searchText: String): Single<List<Audio>> =
        audioProvider.getAudioList(searchText).subscribeOn(scheduler)
}
