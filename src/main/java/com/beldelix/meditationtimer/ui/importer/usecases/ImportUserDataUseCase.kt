/*
 * Declares one operation that imports user data and signals completion or an error.
 */
package com.beldelix.meditationtimer.ui.importer.usecases

import io.reactivex.Completable

interface ImportUserDataUseCase {

    fun importUserData(): Completable
}
