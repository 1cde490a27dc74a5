/*
 * Makes a Completable complete normally on FileNotFoundException or NullPointerException and
 * passes every other error on unchanged.
 */
package com.beldelix.meditationtimer.ui.importer.utils

import io.reactivex.Completable
import java.io.FileNotFoundException

fun Completable.completeIfFileNotFound(): Completable {
    return onErrorResumeNext {
        when (it) {
            is FileNotFoundException, is NullPointerException -> Completable.complete()
            else -> Completable.error(it)
        }
    }
}
