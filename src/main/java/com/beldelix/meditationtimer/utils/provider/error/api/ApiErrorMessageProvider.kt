/*
 * Maps an API error code to a title and description pair.
 */
package com.beldelix.meditationtimer.utils.provider.error.api

interface ApiErrorMessageProvider {
    fun provideApiErrorTitleWithDescription(errorCode: Int): Pair<String, String>
}
