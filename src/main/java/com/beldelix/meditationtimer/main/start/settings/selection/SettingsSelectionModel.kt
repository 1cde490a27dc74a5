/*
 * Implements the settings model by delegating to a Google Fit service, a Firebase auth service and
 * a work controller, and holds no state of its own.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import com.beldelix.meditationtimer.utils.firebase.auth.FirebaseAuthService
import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitService
import com.beldelix.meditationtimer.utils.work.controller.WorkController
import io.reactivex.Completable
import javax.inject.Inject

class SettingsSelectionModel @Inject constructor(
    private val googleFitService: GoogleFitService,
    private val firebaseAuthService: FirebaseAuthService,
    private val syncMeditationsWorkController: WorkController
) : SettingsSelectionContract.Model {

    /**
     * Built with fromAction, so nothing runs until subscribed. Passing true completes without
     * touching the service, and only false disables Google Fit.
     */
    override fun setGoogleFitState(isEnabled: Boolean) = Completable.fromAction {
        if (!isEnabled) googleFitService.disableGoogleFit()
    }

    /**
     * Google Fit counts as enabled only when a last account exists and every permission is
     * granted. With no account, the permission check is skipped.
     */
    override fun isGoogleFitEnabled() =
        googleFitService.getLastGoogleFitAccount() != null &&
        googleFitService.isEveryGoogleFitPermissionGranted()

    override fun signInWithGoogle(
        tokenId: String,
        onSuccess: () -> Unit,
        onFailed: (Exception?) -> Unit
    ) = firebaseAuthService.signInWithGoogle(tokenId, onSuccess, onFailed)

    override fun syncGoogleFitMeditationSessions() = syncMeditationsWorkController.startWork()
}
