/*
 * Declares the contract for the settings selection screen: a passive View that the presenter
 * drives, a Permission check-and-request pair, a Presenter that receives user actions and sign-in
 * results, and a Model for Google Fit state, Google sign-in and session sync. User input enters
 * through Presenter callbacks, the Presenter uses the Model, and results come back as View calls.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import androidx.annotation.StringRes
import com.google.android.gms.common.api.ApiException
import com.beldelix.meditationtimer.utils.base.BasePresenter
import io.reactivex.Completable

object SettingsSelectionContract {

    interface View {
        fun showMeditationHistory()
        /**
         * The pair carries a message together with its description.
         */
        fun showGoogleFitErrorMessage(messageWithDescription: Pair<String, String>)
        fun showUnavailableMessage()
        fun showImportDialog()
        fun restoreSettings()
        fun showExportSuccessMessage(fileName: String)
        fun showExportFailedDueToUngrantedPermissionError()
        fun showImportFailedMessage(message: String)
        fun showThemePicker()
        fun onError(message: String)
        fun setThemeTitle(@StringRes titleId: Int)
        fun requestFitnessPermissions()
        fun setMotivationQuotesCurrentState(
            motivationQuotesEnabled: Boolean
        )

        fun setAchievementState(achievementEnabled: Boolean)
        fun setGoogleFitState(isEnabled: Boolean)
    }

    interface Permission {
        fun isPermissionGranted(): Boolean
        fun requestPermissions()
    }

    interface Presenter : BasePresenter<SettingsSelectionContract.View> {
        fun onMotivationQuotesButtonSelected(isChecked: Boolean)
        fun onAchievementButtonSelected(isChecked: Boolean)
        fun onNotificationSettingsButtonClicked()
        fun onChangeThemeSelected()
        fun onSelectFileSelected()
        fun onPermissionGranted()
        fun onExportSelected()
        fun onImportSelected()
        fun onFitSelected(isChecked: Boolean)
        fun onGoogleFitActivityError(cause: ApiException)
        fun onAuthTokenRetrieved(tokenId: String)
    }

    interface Model {
        fun setGoogleFitState(isEnabled: Boolean): Completable
        fun isGoogleFitEnabled(): Boolean
        /**
         * The outcome arrives through callbacks, not a return value, and onFailed takes a nullable
         * Exception, so a failure may arrive with no cause.
         */
        fun signInWithGoogle(
            tokenId: String,
            onSuccess: () -> Unit,
            onFailed: (Exception?) -> Unit
        )
        fun syncGoogleFitMeditationSessions()
    }
}
