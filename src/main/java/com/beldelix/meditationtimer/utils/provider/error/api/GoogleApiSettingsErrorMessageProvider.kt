/*
 * Turns a Play services ConnectionResult code into localized title and description strings.
 */
package com.beldelix.meditationtimer.utils.provider.error.api

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.beldelix.meditationtimer.R

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class GoogleApiSettingsErrorMessageProvider @Inject constructor(@ApplicationContext private val context: Context) :
    ApiErrorMessageProvider {

    override fun provideApiErrorTitleWithDescription(errorCode: Int): Pair<String, String> {
        // Only NETWORK_ERROR gets a specific subtitle. Any other code gets a generic title and an
        // empty description.
        return if (errorCode == ConnectionResult.NETWORK_ERROR) {
            context.getString(R.string.settings_fit_title_network_error_title) to
                    context.getString(R.string.settings_fit_network_error_subtitle)
        } else {
            context.getString(R.string.settings_fit_unknown_error_title) to ""
        }
    }
}
