/*
 * Handles avatar picker actions. Cancel closes the view at once, while a selection saves first and
 * closes only after the save completes, with the close delivered on the UI scheduler.
 */
package com.beldelix.meditationtimer.ui.avatar

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

import io.reactivex.Scheduler

class AvatarPresenter(
    private val model: AvatarContract.Model,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<AvatarContract.View>(), AvatarContract.Presenter {

    override fun onCancelSelected() {
        onView { closeScreen() }
    }

    override fun onAvatarSelected(avatarId: Int) {
        val disposable = model.saveSelectedIcon(avatarId)
            .observeOn(uiScheduler)
            .subscribe {
                onView { closeScreen() }
            }
        // The subscription is passed to the presenter base instead of being dropped.
        disposable.attachToPresenter()
    }
}
