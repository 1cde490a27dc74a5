/*
 * Drives the settings container: once the view is loaded it shows the selection list, and when a
 * message arrives it closes the history list before displaying the message.
 */
package com.beldelix.meditationtimer.main.start.settings

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

import javax.inject.Inject

class SettingsContainerPresenter @Inject constructor() :
    BasePresenterImpl<SettingsContainerContract.View>(),
    SettingsContainerContract.Presenter {

    override fun onViewLoaded() {
        super.onViewLoaded()
        onView { showSettings() }
    }

    override fun onMessageReceived(message: String) {
        onView {
            closeMeditationsHistoryList()
            showMessage(message)
        }
    }
}
