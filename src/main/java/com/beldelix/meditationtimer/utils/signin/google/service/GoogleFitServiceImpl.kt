/*
 * Implements GoogleFitService by forwarding each call to GoogleFitSignInHelper with the Context
 * given at construction. The permission check and disabling also pass the stored FitnessOptions,
 * so both act on the same option set. Reading the last account needs only the Context.
 */
package com.beldelix.meditationtimer.utils.signin.google.service

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.tasks.Task
import com.beldelix.meditationtimer.utils.signin.google.helper.GoogleFitSignInHelper

class GoogleFitServiceImpl(
    private val context: Context,
    private val fitnessOptions: FitnessOptions
) : GoogleFitService {

    override fun isEveryGoogleFitPermissionGranted(): Boolean =
        GoogleFitSignInHelper.hasFitnessPermissions(context, fitnessOptions)

    override fun disableGoogleFit(): Task<Void> =
        GoogleFitSignInHelper.disableGoogleFit(context, fitnessOptions)

    override fun getLastGoogleFitAccount(): GoogleSignInAccount? =
        GoogleFitSignInHelper.getLastGoogleAccount(context)

}
