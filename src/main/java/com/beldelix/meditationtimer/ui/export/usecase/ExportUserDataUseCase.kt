/*
 * Contract for a Completable that exports all user data when subscribed.
 */
package com.beldelix.meditationtimer.ui.export.usecase

import io.reactivex.Completable

interface ExportUserDataUseCase {
    fun exportUserData(): Completable
}
