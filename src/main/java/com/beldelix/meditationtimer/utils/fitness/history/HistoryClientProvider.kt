/*
 * Abstraction for obtaining a Google Fit HistoryClient, which may be null.
 */
package com.beldelix.meditationtimer.utils.fitness.history

import com.google.android.gms.fitness.HistoryClient

interface HistoryClientProvider {

    fun provideHistoryClient(): HistoryClient?
}
