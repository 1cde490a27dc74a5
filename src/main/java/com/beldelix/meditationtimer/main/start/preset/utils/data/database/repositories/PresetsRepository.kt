/*
 * Asynchronous contract for stored presets. Reads and single inserts emit a value through an
 * RxJava Single, while deletions and bulk inserts signal only completion or error through a
 * Completable.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories

import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Completable
import io.reactivex.Single

interface PresetsRepository {

    fun insert(preset: Preset): Single<Long>

    fun insertPresets(presets: MutableList<Preset>): Completable

    fun delete(preset: Preset): Completable

    fun deleteAll(): Completable

    fun getAll(): Single<List<Preset>>

    fun getById(id: Long): Single<Preset>

}
