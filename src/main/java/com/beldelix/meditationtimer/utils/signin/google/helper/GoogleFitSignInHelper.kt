/*
 * Wraps Google Sign-In and Fitness API calls for Google Fit access. The permission check and
 * disabling both get the account through getAccountForExtension with the caller's FitnessOptions.
 * Callers should pass the same options to each call so that all of them cover the same scopes.
 * getLastGoogleAccount instead returns the last signed-in account, or null if there is none.
 */
package com.beldelix.meditationtimer.utils.signin.google.helper

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.tasks.Task

object GoogleFitSignInHelper {

    const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 102

    fun hasFitnessPermissions(context: Context, fitnessOptions: FitnessOptions): Boolean = GoogleSignIn.hasPermissions(
        getGoogleAccount(context, fitnessOptions), fitnessOptions
    )

    private fun getGoogleAccount(context: Context, fitnessOptions: FitnessOptions): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(context, fitnessOptions)

    fun getLastGoogleAccount(context: Context): GoogleSignInAccount? =
        GoogleSignIn.getLastSignedInAccount(context)

    // Revokes the sign-in access granted for the fitness extension and turns Google Fit off for the account.
    fun disableGoogleFit(
        context: Context,
        fitnessOptions: FitnessOptions
    ): Task<Void> {
        // The account is taken before access is revoked, so the config client below is built for
        // it.
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        // The revokeAccess Task is not awaited. The disableFit task starts right away, and only
        // its Task is returned, so callers see only that outcome.
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder()
                .addExtension(fitnessOptions)
                .build()
        ).revokeAccess()
        return Fitness.getConfigClient(context, account).disableFit()
    }
}
