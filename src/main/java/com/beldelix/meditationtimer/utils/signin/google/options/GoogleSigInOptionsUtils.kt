/*
 * Builds a Fragment's sign-in options: default sign-in plus the activity FitnessOptions extension,
 * requesting the user's email and an ID token for the web client ID string resource.
 */
package com.beldelix.meditationtimer.utils.signin.google.options

import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.fitness.option.FitnessOptionsProvider

/**
 * The Fragment must be attached, because getString reads resources through its context.
 */
fun Fragment.getGoogleSignInOptions(): GoogleSignInOptions = GoogleSignInOptions
    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
    .addExtension(FitnessOptionsProvider.getActivityFitnessOptions())
    .requestIdToken(this.getString(R.string.default_web_client_id))
    .requestEmail()
    .build()
