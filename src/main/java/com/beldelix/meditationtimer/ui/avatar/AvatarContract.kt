/*
 * Declares the avatar picker's roles: the view can only close itself, the presenter handles cancel
 * and selection, and saving returns a Completable.
 */
package com.beldelix.meditationtimer.ui.avatar

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable

object AvatarContract {

    interface View {
        fun closeScreen()
    }

    interface Presenter : BasePresenter<View> {
        fun onCancelSelected()
        fun onAvatarSelected(avatarId: Int)
    }

    interface Model {
        fun saveSelectedIcon(avatarId: Int): Completable
    }
}
