/*
 * Contract for persisting bells through Rx types: writes and deletes finish as a Completable,
 * reads emit one list as a Single, and replace swaps the whole bell set of one preset.
 */
package com.beldelix.meditationtimer.utils.bells.data.database.repository

import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

import io.reactivex.Completable
import io.reactivex.Single

interface BellRepository {
    fun insert(bells: List<Bell>, presetId: Long): Completable

    fun insertBells(bells: List<Bell>): Completable

    fun getAll(): Single<List<Bell>>

    fun delete(bell: Bell, presetId: Long): Completable

    fun deleteAllByPresetId(id: Long): Completable

    fun getBellByPresetId(id: Long): Single<List<Bell>>

    fun replace(bells: List<Bell>, presetId: Long): Completable
}
