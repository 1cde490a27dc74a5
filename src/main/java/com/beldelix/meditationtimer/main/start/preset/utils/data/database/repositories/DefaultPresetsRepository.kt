/*
 * Implements PresetsRepository by running each PresetDao call inside DatabaseExecutor's single or
 * completable builders. Domain presets are converted to entities before writes and back to presets
 * after reads. Each lambda's result becomes the value of the Single, or completion of the
 * Completable.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories

import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapper
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class DefaultPresetsRepository @Inject constructor(private val executor: DatabaseExecutor,
    private val presetMapper: PresetMapper) :
    PresetsRepository {
    /**
     * Emits the Long that PresetDao.insert returns for the new row.
     */
    override fun insert(preset: Preset): Single<Long> = executor.single {
        val presetEntity = presetMapper.toPresetEntity(preset)
        presetDao.insert(presetEntity)
    }

    /**
     * The entity is rebuilt from the preset, and Room deletes by primary key, so only the preset's
     * id decides which row goes.
     */
    override fun delete(preset: Preset): Completable = executor.completable {
        val presetEntity = presetMapper.toPresetEntity(preset)
        presetDao.delete(presetEntity)
    }

    override fun deleteAll(): Completable = executor.completable {
        presetDao.deleteAll()
    }

    /**
     * Rows arrive in ascending ID order from the DAO query, and map keeps that order in the
     * returned list.
     */
    override fun getAll(): Single<List<Preset>> = executor.single {
        val presets = presetDao.getAll()
        presets.map { presetEntity -> presetMapper.toPreset(presetEntity) }
    }

    override fun getById(id: Long): Single<Preset> = executor.single {
        val presetEntity = presetDao.getPresetById(id)
        presetMapper.toPreset(presetEntity)
    }

    /**
     * The whole list is converted first, then handed to a single insertAll call.
     */
    override fun insertPresets(presets: MutableList<Preset>): Completable = executor.completable {
        val entities = presets.map { presetMapper.toPresetEntity(it) }
        presetDao.insertAll(entities)
    }
}
