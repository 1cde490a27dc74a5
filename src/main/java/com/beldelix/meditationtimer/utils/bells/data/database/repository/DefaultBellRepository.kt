/*
 * Backs the bell repository with Room DAO calls, each wrapped by the injected DatabaseExecutor as
 * a Completable or Single. Private extension functions convert between Bell and DatabaseBell and
 * store the sound as its numeric value. replace is built from two of the other methods: a
 * preset-wide delete, then an insert.
 */
package com.beldelix.meditationtimer.utils.bells.data.database.repository

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.database.entity.DatabaseBell
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class DefaultBellRepository @Inject constructor(
        private val executor: DatabaseExecutor
) : BellRepository {

    /**
     * andThen subscribes to the insert only after the delete completes, so bells left out of the
     * list are removed instead of lingering beside the new rows.
     */
    override fun replace(bells: List<Bell>, presetId: Long): Completable =
            deleteAllByPresetId(presetId).andThen(insert(bells, presetId))

    /**
     * Each row gets the given presetId instead of the one the Bell holds, and a null id lets Room
     * generate a new row id.
     */
    override fun insert(bells: List<Bell>, presetId: Long) = executor.completable {
        bellDao.insertAll(
                bells.map {
                    it.toDatabaseBell(presetId)
                }
        )
    }

    override fun getAll(): Single<List<Bell>> = executor.single {
        bellDao.getAllBells()
                .map { it.toBell() }
    }

    override fun insertBells(bells: List<Bell>) = executor.completable {
        bellDao.insertAll(bells.map { it.toDatabaseBell() })
    }

    /**
     * Only the primary key selects the row, so presetId affects nothing but the entity's other
     * fields.
     */
    override fun delete(bell: Bell, presetId: Long) = executor.completable {
        bellDao.delete(bell.toDatabaseBell(presetId))
    }

    override fun deleteAllByPresetId(id: Long) = executor.completable {
        bellDao.deleteAllByPresetId(id)
    }

    override fun getBellByPresetId(id: Long): Single<List<Bell>> = executor.single {
        bellDao.getBellsByPresetId(id)
                .map { it.toBell() }
    }

    private fun DatabaseBell.toBell(): Bell = Bell(
            id = id,
            bellSounds = SoundsIds.BellSounds.valueOf(bellId),
            interval = interval,
            presetId = presetId)

    private fun Bell.toDatabaseBell(): DatabaseBell = DatabaseBell(
            id = id,
            bellId = bellSounds.value,
            interval = interval,
            presetId = presetId)

    private fun Bell.toDatabaseBell(presetId: Long): DatabaseBell = DatabaseBell(
            id = id,
            bellId = bellSounds.value,
            interval = interval,
            presetId = presetId)
}
