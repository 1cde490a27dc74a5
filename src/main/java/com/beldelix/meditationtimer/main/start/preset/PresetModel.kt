/*
 * Builds the storage and cache operations behind the preset screen as Rx streams. Saving writes
 * the preset first and then its bells under the id that the insert returns. Caching and loading
 * the default go through the preset cache, and loading by id pairs the stored preset with its
 * bells. Every operation except loadPresetById subscribes on the injected scheduler, so its work
 * runs on that scheduler once the caller subscribes.
 */
package com.beldelix.meditationtimer.main.start.preset

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class PresetModel(
        private val presetsRepository: PresetsRepository,
        private val bellRepository: BellRepository,
        private val presetCache: PresetCache,
        private val scheduler: Scheduler
) : PresetContract.Model {

    /**
     * The insert has to finish before the bells are written, because replace needs the new preset
     * id. If the insert fails, replace is never called and the error goes to the subscriber.
     */
    override fun savePreset(presetWithBells: PresetWithBells): Completable {
        return presetsRepository.insert(presetWithBells.preset)
                .flatMapCompletable { presetId ->
                    bellRepository.replace(presetWithBells.bells, presetId)
                }
                .subscribeOn(scheduler)
    }

    override fun cachePreset(presetWithBells: PresetWithBells): Completable {
        // fromAction defers the cache write until subscription, so nothing is cached just by
        // calling this method.
        return Completable.fromAction {
            presetCache.putPresetWithBells(presetWithBells)
        }.subscribeOn(scheduler)
    }

    override fun loadDefaultPresetWithBells(): Single<PresetWithBells> {
        return Single.fromCallable {
            presetCache.getDefaultPresetWithBells()
        }.subscribeOn(scheduler)
    }

    override fun loadPresetById(id: Long): Single<PresetWithBells> {
        // zip emits only after both lookups succeed and then pairs their results, and an error
        // from either lookup fails the whole Single.
        return Single.zip(
                presetsRepository.getById(id),
                bellRepository.getBellByPresetId(id),
                BiFunction<Preset, List<Bell>, PresetWithBells> { p1, p2 -> PresetWithBells(p1, p2) }
        )
    }
}
