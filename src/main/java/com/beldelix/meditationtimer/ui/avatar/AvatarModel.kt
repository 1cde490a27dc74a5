/*
 * Saves the chosen avatar id through the user settings repository, subscribing on the injected
 * scheduler, which AvatarFragment sets to Schedulers.io().
 */
package com.beldelix.meditationtimer.ui.avatar

import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository

import io.reactivex.Completable
import io.reactivex.Scheduler

class AvatarModel(
    private val repositoryUser: UserSettingsRepository,
    private val scheduler: Scheduler
) : AvatarContract.Model {

    override fun saveSelectedIcon(avatarId: Int): Completable =
        repositoryUser.saveAvatarId(avatarId)
            .subscribeOn(scheduler)
}
