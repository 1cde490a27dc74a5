/*
 * Saves the chosen theme through the user settings repository.
 */
package com.beldelix.meditationtimer.ui.theme

import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Completable
import io.reactivex.Scheduler

class ThemeModel(
    private val repositoryUser: UserSettingsRepository,
    private val scheduler: Scheduler
) : ThemeContract.Model {

    override fun saveSelectedTheme(theme: Theme): Completable {
        // subscribeOn moves the repository's work onto the injected scheduler, so callers may
        // subscribe from the main thread.
        return repositoryUser.changeApplicationTheme(theme).subscribeOn(scheduler)
    }
}
