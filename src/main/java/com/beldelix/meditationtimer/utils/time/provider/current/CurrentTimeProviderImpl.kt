/*
 * Supplies wall-clock time from System.currentTimeMillis as an injectable singleton
 * implementation.
 */
package com.beldelix.meditationtimer.utils.time.provider.current

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentTimeProviderImpl @Inject constructor() : CurrentTimeProvider {

    override fun getCurrentTimeInMillis() = System.currentTimeMillis()
}
