/*
 * Declares the Google Fit operations callers use: checking that all permissions are granted,
 * disabling Fit, and reading the last signed-in account.
 */
package com.beldelix.meditationtimer.utils.signin.google.service

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

interface GoogleFitService {
    fun isEveryGoogleFitPermissionGranted(): Boolean

    fun disableGoogleFit(): Task<Void>

    fun getLastGoogleFitAccount(): GoogleSignInAccount?

}
