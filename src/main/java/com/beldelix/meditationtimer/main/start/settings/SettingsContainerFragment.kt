/*
 * Hosts the settings screens inside R.id.fragment_container and swaps in child fragments for the
 * theme picker, history list, notification settings and migration when a Navigator method is
 * called. The presenter starts it by calling showSettings, which places the selection list without
 * a back-stack entry, unlike every other screen opened here. A message submitted from the history
 * list is passed to the presenter and then back navigation runs; the presenter closes the list if
 * it is still on top and shows the message in a dialog.
 */
package com.beldelix.meditationtimer.main.start.settings

import android.app.AlertDialog

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment
import com.beldelix.meditationtimer.main.start.settings.selection.SettingsSelectionFragment
import com.beldelix.meditationtimer.main.start.settings.selection.notification.NotificationsSettingsContainerFragment
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component.SettingsSelectionComponentBuilder
import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerFragment
import com.beldelix.meditationtimer.ui.theme.ThemePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.extensions.findFragmentById
import com.beldelix.meditationtimer.utils.extensions.openFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SettingsContainerFragment : Hilt_SettingsContainerFragment(),
    SettingsContainerContract.View,
    SettingsContainerContract.Navigator,
    SettingsContainerContract.SelectionComponentBuilderProvider,
    CsvContract.MessageReceiver {

    companion object {
        fun newInstance() = SettingsContainerFragment()
    }

    @Inject
    override lateinit var presenter: SettingsContainerContract.Presenter

    @Inject
    lateinit var settingsSelectionComponentBuilder: SettingsSelectionComponentBuilder

    override fun layoutRes() = R.layout.fragment_settings_container

    override fun showSettings() {
        openFragment(SettingsSelectionFragment.newInstance(), isAddedToBackStack = false)
    }

    override fun openThemePicker() {
        openFragment(ThemePickerFragment.newInstance(), isAddedToBackStack = true)
    }

    override fun openMeditationHistoryList() {
        openFragment(CsvListFragment.newInstance(), isAddedToBackStack = true)
    }

    override fun openNotificationSettings() {
        openFragment(NotificationsSettingsContainerFragment.newInstance(), isAddedToBackStack = true)
    }

    override fun openMigration() {
        openFragment(MigrationContainerFragment.newInstance(), isAddedToBackStack = true)
    }

    /**
     * Gives the visible child the first chance to consume back. If that child is not a HandleBack
     * or returns false, the child back stack is popped, and the result is false only when nothing
     * could be popped.
     */
    override fun onBackPressed() = when (val fragment = findFragmentById(R.id.fragment_container)) {
        is HandleBack -> fragment.onBackPressed() || childFragmentManager.popBackStackImmediate()
        else -> childFragmentManager.popBackStackImmediate()
    }

    override fun onMessageSubmit(message: String) {
        presenter.onMessageReceived(message)
        onBackPressed()
    }

    override fun showMessage(message: String) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setPositiveButton(R.string.ok_label) { dialog, _ -> dialog.dismiss() }
            .setMessage(message)
            .show()
    }

    override fun closeMeditationsHistoryList() {
        // Pops only when the history list is the visible child, so a message arriving while
        // another screen is shown does not navigate away from that screen.
        if (findFragmentById(R.id.fragment_container) is CsvListFragment) {
            onBackPressed()
        }
    }

    /**
     * Child screens reach the Hilt-injected builder through the SelectionComponentBuilderProvider
     * interface rather than injecting it themselves.
     */
    override fun provideSettingsSelectionComponentBuilder() = settingsSelectionComponentBuilder
}
