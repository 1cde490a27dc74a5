/*
 * Presenter for a settings screen. On load it fills the view from stored settings, and it turns
 * each tap into a repository or model call whose result reaches the view on the injected main
 * scheduler. Import passes three gates in order: a certificate fingerprint check, then a
 * permission check, then a CSV read whose records go to the import model. A separate failure
 * stream from the CSV model sets a flag that decides how a later import error is shown. Most
 * subscriptions go to attachToPresenter, while the two toggle streams share a local
 * CompositeDisposable that is cleared in onViewDestroyed before the base teardown.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import android.database.sqlite.SQLiteException

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract
import com.beldelix.meditationtimer.main.utils.OnImportStateListener
import com.beldelix.meditationtimer.ui.history.MeditationHistoryContract
import com.beldelix.meditationtimer.ui.importer.utils.providers.UserDataImportMessageProvider
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.errors.CsvFileParseException
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProvider
import com.beldelix.meditationtimer.utils.provider.error.api.ApiErrorMessageProvider
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository
import com.beldelix.meditationtimer.utils.validator.CertificateFingerprintValidator

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import java.io.FileNotFoundException
import java.io.IOException

import javax.inject.Inject

import timber.log.Timber

class SettingsSelectionPresenter @Inject constructor(
        private val userSettingsRepository: UserSettingsRepository,
        private val settingsModel: SettingsSelectionContract.Model,
        private var meditationHistoryModel: MeditationHistoryContract.Model,
        private val settingsNavigator: SettingsContainerContract.Navigator,
        private val googleApiErrorMessageProvider: ApiErrorMessageProvider,
        private val certificateFingerprintValidator: CertificateFingerprintValidator,
        private val importModel: ImportContract.ImportModel,
        private val csvModel: CsvContract.Model,
        @Main private val scheduler: Scheduler,
        private val importTextProvider: ImportTextProvider,
        private val onImportStateListener: OnImportStateListener,
        private val userDataImportMessageProvider: UserDataImportMessageProvider,
        private val permission: SettingsSelectionContract.Permission
) : BasePresenterImpl<SettingsSelectionContract.View>(), SettingsSelectionContract.Presenter {

    /**
     * Set to true by the CSV model's failure stream and never reset here. While true, any import
     * error is reported with the general user-data failure message and the listener's
     * onImportFailed, instead of a message chosen by the error's cause.
     */
    private var userDataImportFailed = false

    override fun onChangeThemeSelected() {
        onView { showThemePicker() }
    }

    /**
     * An invalid certificate shows the import dialog without checking permissions. If permission
     * is missing, a request is made, and its grant comes back through onPermissionGranted, which
     * starts the import.
     */
    override fun onImportSelected() {
        when {
            isCertificateValid().not() -> onView { showImportDialog() }
            permission.isPermissionGranted() -> importUserData()
            else -> permission.requestPermissions()
        }
    }

    private fun isCertificateValid(): Boolean =
            certificateFingerprintValidator.isCertificateFingerprintValid()

    /**
     * The failure subscription is made before the import chain starts. The chain reads records,
     * imports them as one Completable, logs any error and then delivers success or error on the
     * main scheduler.
     */
    private fun importUserData() {
        (
                csvModel.onUserDataImportFailed()
                        .subscribe({ userDataImportFailed = true }, { Timber.e(it) })
        ).attachToPresenter()
        (
                csvModel.importUserData()
                        .flatMapCompletable { meditationList -> importModel.importRecords(meditationList) }
                        .doOnError { Timber.e(it) }
                        .observeOn(scheduler)
                        .subscribe({ handleImportSuccess() }, { handleMigrationImportError(it) })).attachToPresenter()
    }

    private fun handleMigrationImportError(cause: Throwable) {
        if (userDataImportFailed) {
            onImportStateListener.onImportFailed()
            val message = userDataImportMessageProvider.provideFailedMessage()
            onView { showImportFailedMessage(message) }
        } else {
            // FileNotFoundException is a subclass of IOException, so it must be matched here
            // before the inner branch, or a missing file would get the invalid-structure message
            // instead of the import dialog.
            when (cause) {
                is FileNotFoundException -> {
                    onView { showImportDialog() }
                    Timber.e("Migration meditation file was not found")
                }
                else -> {
                    // For example, a CsvFileParseException shows its own errorMessage. An
                    // IndexOutOfBoundsException, SQLiteException or other IOException shows the
                    // invalid-file-structure text, and any other cause shows the unexpected-error
                    // text.
                    when (cause) {
                        is CsvFileParseException -> cause.errorMessage
                        is IndexOutOfBoundsException, is SQLiteException, is IOException -> importTextProvider.provideInvalidFileStructureError()
                        else -> importTextProvider.provideUnexpectedError()
                    }.let { view -> onView { showImportFailedMessage(view) } }
                }
            }
        }
    }

    /**
     * The listener is told first, then the view reloads its settings.
     */
    private fun handleImportSuccess() {
        onImportStateListener.onImportSuccess()
        onView { restoreSettings() }
    }

    /**
     * On success the view shows the returned file name. The error consumer is empty, so a failed
     * export changes nothing in the view.
     */
    override fun onExportSelected() {
        meditationHistoryModel.exportFile()
                .observeOn(scheduler)
                .subscribe(
                        { fileName -> onView { showExportSuccessMessage(fileName) } },
                        {}
                ).attachToPresenter()
    }

    override fun onSelectFileSelected() {
        settingsNavigator.openMeditationHistoryList()
    }

    /**
     * The model takes a success and a failure callback. Success starts a Google Fit session sync
     * and turns the switch on, and failure turns it off.
     */
    override fun onAuthTokenRetrieved(tokenId: String) {
        settingsModel.signInWithGoogle(
                tokenId,
                {
                    settingsModel.syncGoogleFitMeditationSessions()
                    onView { setGoogleFitState(true) }
                },
                { onView { setGoogleFitState(false) } }
        )
    }

    override fun onViewLoaded() {
        onView {
            setMotivationQuotesCurrentState(userSettingsRepository.isMotivationQuotesEnabled())
            setAchievementState(userSettingsRepository.isAchievementEnabled())
            setThemeTitle(userSettingsRepository.getTheme().title)
            setGoogleFitState(settingsModel.isGoogleFitEnabled())
        }
    }

    /**
     * Nothing happens when the requested state matches the stored one. Enabling with an invalid
     * certificate puts the switch back to off and opens migration. Otherwise the state is saved,
     * and a failure sets the switch to the opposite of the request; for example, a failed enable
     * shows false.
     */
    override fun onFitSelected(isChecked: Boolean) {
        if (isChecked != settingsModel.isGoogleFitEnabled()) {
            if (isChecked && !certificateFingerprintValidator.isCertificateFingerprintValid()) {
                onView {
                    setGoogleFitState(false)
                    settingsNavigator.openMigration()
                }
            } else {
                (
                        settingsModel.setGoogleFitState(isChecked)
                                .subscribe(
                                        { if (isChecked) onView { requestFitnessPermissions() } },
                                        { onView { setGoogleFitState(isChecked.not()) } }
                                )
                ).attachToPresenter()
            }
        }
    }

    /**
     * A cancelled sign-in shows no error message, but the switch is turned off in every case.
     */
    override fun onGoogleFitActivityError(cause: ApiException) {
        if (cause.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            onView { showGoogleFitErrorMessage(googleApiErrorMessageProvider.provideApiErrorTitleWithDescription(cause.statusCode)) }
        }
        onView { setGoogleFitState(false) }

    }

    /**
     * Holds only the motivation-quote and achievement toggle subscriptions. Each toggle clears it
     * before adding its own subscription.
     */
    private var disposables = CompositeDisposable()

    override fun onNotificationSettingsButtonClicked() {
        settingsNavigator.openNotificationSettings()
    }

    override fun onPermissionGranted() {
        importUserData()
    }

    /**
     * The view is set to the value the repository emits, not to isChecked.
     */
    override fun onMotivationQuotesButtonSelected(isChecked: Boolean) {
        if (isChecked != userSettingsRepository.isMotivationQuotesEnabled()) {
            disposables.clear()
            disposables.add(
                    userSettingsRepository.changeMotivationQuotesSettings()
                            .observeOn(scheduler)
                            .subscribe { showMotivationalQuotes ->
                                onView { setMotivationQuotesCurrentState(showMotivationalQuotes) }
                            }
            )
        }
    }

    override fun onAchievementButtonSelected(isChecked: Boolean) {
        if (isChecked != userSettingsRepository.isAchievementEnabled()) {
            disposables.clear()
            disposables.add(
                    userSettingsRepository.changeAchievementsSettings()
                            .observeOn(scheduler)
                            .subscribe { achievementEnabled ->
                                onView { setAchievementState(achievementEnabled) }
                            }
            )
        }
    }

    /**
     * Local toggle subscriptions are cleared before the base class handles its own teardown.
     */
    override fun onViewDestroyed() {
        disposables.clear()
        super.onViewDestroyed()
    }
}
