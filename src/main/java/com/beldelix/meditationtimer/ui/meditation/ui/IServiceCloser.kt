/*
 * Declares two Context-taking calls: one stops a service and one connects to it.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import android.content.Context

interface IServiceCloser {
    fun stopService(context: Context)
    fun connectToService(context: Context)
}
