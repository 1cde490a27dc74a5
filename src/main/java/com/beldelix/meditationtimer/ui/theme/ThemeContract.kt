/*
 * Defines the view, presenter and model roles for the theme screen. The presenter turns user
 * events into model saves and view actions.
 */
package com.beldelix.meditationtimer.ui.theme

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Completable

object ThemeContract {
    interface View {
        fun closeScreen()
        fun reloadTheme()
    }

    interface Presenter : BasePresenter<View> {
        fun onThemeSelected(theme: Theme)
        fun onCancelSelected()
    }

    interface Model {
        fun saveSelectedTheme(theme: Theme): Completable
    }
}
