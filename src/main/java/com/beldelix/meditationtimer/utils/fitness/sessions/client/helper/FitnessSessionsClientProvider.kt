/*
 * Gives a fitness SessionsClient bound to the last signed-in Google account. When nobody has
 * signed in, it returns null instead, so callers must handle a missing client.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.client.helper

import android.content.Context
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.SessionsClient
import com.beldelix.meditationtimer.utils.signin.google.helper.GoogleFitSignInHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FitnessSessionsClientProvider @Inject constructor(
    @ApplicationContext private val context: Context
) : SessionsClientProvider {

    override fun getSessionsClient(): SessionsClient? {
        val account = GoogleFitSignInHelper.getLastGoogleAccount(context)
        return if (account != null) Fitness.getSessionsClient(context, account) else null
    }
}
