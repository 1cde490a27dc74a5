/*
 * Groups the settings container's interfaces: Navigator opens sub-screens, Presenter pushes
 * updates to View, and SelectionComponentBuilderProvider hands child screens a DI builder.
 */
package com.beldelix.meditationtimer.main.start.settings

import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component.SettingsSelectionComponentBuilder
import com.beldelix.meditationtimer.utils.base.BasePresenter

object SettingsContainerContract {
    interface Navigator {
        fun openThemePicker()
        fun openMeditationHistoryList()
        fun openNotificationSettings()
        fun openMigration()
    }

    interface View {
        fun showSettings()
        fun closeMeditationsHistoryList()
        fun showMessage(message: String)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * SettingsContainerPresenter closes the history list before showing the message.
         */
        fun onMessageReceived(message: String)
    }

    interface SelectionComponentBuilderProvider {
        fun provideSettingsSelectionComponentBuilder(): SettingsSelectionComponentBuilder
    }
}
