/*
 * Contract returning a Completable that imports user settings when subscribed.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.settings

import io.reactivex.Completable

interface ImportUserSettingsUseCase {
    fun importUserSettings(): Completable
}
