/*
 * Shows a screen where the user can save their data to files. It builds a presenter around one
 * export use case that combines JSON exports of settings, last meditation settings, streaks,
 * donations, presets, bells and goals with a CSV export of meditation history. Button clicks,
 * dialog answers and permission results go to the presenter. The presenter answers through the
 * view methods: it can show a data-loss dialog, toggle the progress bar, show an error snackbar or
 * ask for storage write permission. That permission's result comes back through
 * onRequestPermissionsResult, which matches the request code.
 */
package com.beldelix.meditationtimer.ui.migration.savedata

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.export.usecase.ExportUserDataUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.bells.ExportBellsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportDonationsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportLastMeditationSettingsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.goals.ExportGoalsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.meditations.ExportMeditationsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.presets.ExportPresetsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.settings.ExportUserSettingsUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.streak.ExportStreakUseCaseImpl
import com.beldelix.meditationtimer.ui.export.utils.factory.UserDataJsonFileExporterFactory
import com.beldelix.meditationtimer.ui.export.utils.provider.MigrationFileNameDateProvider
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepositoryImpl
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepositoryImpl
import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerContract
import com.beldelix.meditationtimer.ui.migration.savedata.utils.provider.dataloss.DataLossWarningMessageProviderImpl
import com.beldelix.meditationtimer.ui.migration.utils.provider.ExportMessageProviderImpl
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelperImpl
import com.beldelix.meditationtimer.utils.extensions.bellRepository
import com.beldelix.meditationtimer.utils.extensions.billingRepository
import com.beldelix.meditationtimer.utils.extensions.historyRecordsRepository
import com.beldelix.meditationtimer.utils.extensions.IOScheduler
import com.beldelix.meditationtimer.utils.extensions.jsonParser
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.extensions.presetsRepository
import com.beldelix.meditationtimer.utils.extensions.streakDateRepository
import com.beldelix.meditationtimer.utils.extensions.showSnackBar
import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.permission.requester.PermissionRequester
import com.beldelix.meditationtimer.utils.permission.requester.SaveDataPermissionRequestHelper
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_save_data.view.*

import java.util.Locale

class SaveDataFragment : BaseFragment<SaveDataContract.View>(), SaveDataContract.View,
    PermissionRequester {

    /**
     * The presenter is built lazily on first access, so that access must happen while the fragment
     * is attached. requireContext throws otherwise. The parent fragment must implement
     * MigrationContainerContract.Navigator, or the cast throws ClassCastException.
     */
    override val presenter: SaveDataContract.Presenter by lazy {
        val application = requireContext().applicationContext
        val contentResolver = application.contentResolver
        val timeProvider = CurrentTimeProviderImpl()
        val fileNameDateProvider = MigrationFileNameDateProvider(timeProvider)
        // Meditation history is the one export that goes to CSV. This exporter takes the
        // application's content resolver and a date provider for building file names.
        val csvExporter = CsvExporter(contentResolver, fileNameDateProvider)
        // A single JSON exporter instance is shared by every use case below that is not about
        // meditations.
        val exporter = UserDataJsonFileExporterFactory.create(
            requireContext().contentResolver,
            jsonParser
        )
        val sharedPreferences =
            UserSettingsUtils.getProfileSharedPreferences(requireContext())
        val userSettingsTransferRepository = UserSettingsTransferRepositoryImpl(
            sharedPreferences,
            requireContext().applicationContext,
            DisturbModeHelperImpl(requireContext())
        )
        // Goal settings live in their own private preferences file, separate from the profile
        // preferences used for user settings.
        val settingsSharedPreferences =
            requireContext().applicationContext.getSharedPreferences(
                "DAILY_GOAL_SETTINGS_PREFERENCES",
                Context.MODE_PRIVATE
            )
        val goalSettingsRepository = GoalSettingsRepositoryImpl(settingsSharedPreferences)
        // The permission helper gets this fragment as its PermissionRequester, so it can call
        // requestPermissions below. Export work is given IOScheduler, and results are observed on
        // the Android main thread.
        SaveDataPresenter(
            SaveDataModel(
                ExportUserDataUseCaseImpl(
                    ExportLastMeditationSettingsUseCaseImpl(
                        exporter,
                        presetCache
                    ),
                    ExportUserSettingsUseCaseImpl(userSettingsTransferRepository, exporter),
                    ExportMeditationsUseCaseImpl(historyRecordsRepository, csvExporter),
                    ExportStreakUseCaseImpl(streakDateRepository, exporter),
                    ExportDonationsUseCaseImpl(billingRepository, exporter),
                    ExportPresetsUseCaseImpl(presetsRepository, exporter),
                    ExportBellsUseCaseImpl(bellRepository, exporter),
                    ExportGoalsUseCaseImpl(goalSettingsRepository, exporter),
                    IOScheduler
                )
            ),
            DataLossWarningMessageProviderImpl(requireContext()),
            parentFragment as MigrationContainerContract.Navigator,
            ExportMessageProviderImpl(requireContext()),
            SaveDataPermissionRequestHelper(requireContext(), this),
            AndroidSchedulers.mainThread()
        )
    }

    override fun layoutRes(): Int = R.layout.fragment_save_data

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
    }

    private fun setUpListeners() {
        // This runs from onViewCreated after super, so view is already set and the non-null
        // assertions hold.
        view!!.saveDataButton.setOnClickListener { presenter.onSaveDataButtonClicked() }
        view!!.proceedButton.setOnClickListener { presenter.onProceedButtonClicked() }
        // Back is handled by the activity directly and does not involve the presenter.
        view!!.backButton.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun showDataLossWarning(title: String, description: String) {
        // Only the positive label is uppercased, using the device's default locale. The negative
        // label is shown as written.
        val positiveButtonText = getString(R.string.save_dialog_button_label_positive).toUpperCase(
            Locale.getDefault()
        )
        val negativeButtonText = getString(R.string.save_dialog_button_label_negative)
        // Each button reports to the presenter. If the dialog is cancelled some other way, such as
        // back or a tap outside, neither callback runs.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(positiveButtonText) { _, _ -> presenter.onDialogSaveConfirmed() }
            .setNegativeButton(negativeButtonText) { _, _ -> presenter.onDialogSaveDeclined() }
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults, as after an interrupted request, counts as denied. Only the first
        // entry is checked because only one permission is requested. A different request code also
        // gives false, and that false is still passed to the presenter.
        val permissionGranted = grantResults.isNotEmpty()
                && requestCode == SAVE_DATA_PERMISSION_REQUEST_CODE
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
        presenter.onPermissionStateReceived(permissionGranted)
    }

    override fun showExportProgress(showProgress: Boolean) {
        // true makes the bar VISIBLE and false makes it GONE.
        view!!.progressBar.isVisible = showProgress
    }

    override fun showExportErrorMessage(message: String) {
        // The snackbar is attached to the progress bar view.
        view!!.progressBar.showSnackBar(message)
    }

    /**
     * This calls Fragment.requestPermissions, so the result comes back to this fragment's
     * onRequestPermissionsResult and not to the activity's.
     */
    override fun requestPermissions() {
        requestPermissions(
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            SAVE_DATA_PERMISSION_REQUEST_CODE
        )
    }

    companion object {
        /**
         * onRequestPermissionsResult compares against this value to recognise the storage
         * permission answer.
         */
        private const val SAVE_DATA_PERMISSION_REQUEST_CODE = 100

        fun newInstance() = SaveDataFragment()
    }
}
