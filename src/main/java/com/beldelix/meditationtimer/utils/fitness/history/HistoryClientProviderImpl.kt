/*
 * Supplies a Google Fit HistoryClient tied to the account returned by
 * GoogleFitSignInHelper.getLastGoogleAccount, or null when that returns null.
 */
package com.beldelix.meditationtimer.utils.fitness.history

import android.content.Context
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.HistoryClient
import com.beldelix.meditationtimer.utils.signin.google.helper.GoogleFitSignInHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class HistoryClientProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : HistoryClientProvider {

    /**
     * Nothing is cached: each call asks the helper again and builds a new client, so callers must
     * handle null on every call.
     */
    override fun provideHistoryClient(): HistoryClient? =
        GoogleFitSignInHelper.getLastGoogleAccount(context)?.let { account ->
            Fitness.getHistoryClient(context, account)
        }
}
