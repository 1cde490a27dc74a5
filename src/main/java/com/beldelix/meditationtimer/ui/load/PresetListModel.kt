/*
 * Loads every stored preset together with its bells, deletes a preset along with its bells, and
 * writes a chosen preset to the preset cache. Each preset is paired with the bells found by its
 * id, and a preset with no id gets PresetWithBells.default. All results are Rx types, so no work
 * runs until they are subscribed.
 */
package com.beldelix.meditationtimer.ui.load

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.preset.data.cache.PresetCache
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class PresetListModel(
    private val presetCache: PresetCache,
    private val bellRepository: BellRepository,
    private val presetsRepository: PresetsRepository
) : PresetListContract.Model {

  /**
   * An empty repository list gives an empty result. flatMapSingle may finish lookups out of order,
   * so the result can differ from the repository's order. Any failed lookup fails the whole
   * Single.
   */
  override fun loadPresetsWithBells(): Single<List<PresetWithBells>> = presetsRepository.getAll()
      .flatMapObservable { Observable.fromIterable(it) }
      .flatMapSingle { loadPresetWithBells(it) }
      .toList()

  private fun loadPresetWithBells(preset: Preset): Single<PresetWithBells>
      = preset.id?.let(bellRepository::getBellByPresetId)?.map { bells -> PresetWithBells(preset, bells) }
      ?: Single.just(PresetWithBells.default(preset))

  /**
   * The bells are removed only after the preset's deletion completes. A preset with no id has only
   * itself deleted.
   */
  override fun deletePreset(preset: Preset) = presetsRepository.delete(preset)
      .andThen(preset.id?.let(bellRepository::deleteAllByPresetId) ?: Completable.complete())

  /**
   * fromAction delays the cache write until subscription.
   */
  override fun cachePreset(presetWithBells: PresetWithBells)
      = Completable.fromAction { presetCache.putPresetWithBells(presetWithBells) }
}
