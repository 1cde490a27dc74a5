/*
 * Saves the selected theme, then asks the view to reload on the UI scheduler. A cancel request
 * closes the screen without saving anything.
 */
package com.beldelix.meditationtimer.ui.theme

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.theme.Theme

import io.reactivex.Scheduler

class ThemePresenter(
    private val model: ThemeContract.Model,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<ThemeContract.View>(), ThemeContract.Presenter {

    override fun onThemeSelected(theme: Theme) {
        // The reload runs only after the Completable completes, so the view is rebuilt after the
        // setting is stored.
        val disposable = model.saveSelectedTheme(theme)
            .observeOn(uiScheduler)
            .subscribe {
                onView { reloadTheme() }
            }

        // Hands the subscription to the presenter base class.
        disposable.attachToPresenter()
    }

    override fun onCancelSelected() {
        onView { closeScreen() }
    }
}
