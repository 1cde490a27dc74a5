/*
 * Initializes the Sentry client with a fixed DSN during androidx.startup and returns that client
 * as the initializer's result; no other initializer has to run first.
 */
package com.beldelix.meditationtimer.utils.sentry

import android.content.Context
import androidx.startup.Initializer
import io.sentry.Sentry
import io.sentry.SentryClient

class SentryInitiliazer : Initializer<SentryClient> {
    override fun create(context: Context): SentryClient = Sentry.init(SENTRY_DNS)

    override fun dependencies(): List<Class<Initializer<*>>> = emptyList()

    companion object {
        private const val SENTRY_DNS =
            "https://SENTRY_PUBLIC_KEY_PLACEHOLDER@o0.ingest.sentry.io/0"
    }
}
