/*
 * Maps each element inside every list a Single or Flowable emits, keeping the outer stream type.
 */
package com.beldelix.meditationtimer.utils.extensions

import io.reactivex.Flowable
import io.reactivex.Single

inline fun <T, R> Single<List<T>>.mapList(crossinline transform: (T) -> R): Single<List<R>> {
    return map { list -> list.map(transform) }
}

inline fun <T, R> Flowable<List<T>>.mapList(crossinline transform: (T) -> R): Flowable<List<R>> {
    return map { list -> list.map(transform) }
}
