package com.beldelix.meditationtimer.main.utils

/**
 * Classes implementing this interface can react to the Settings Import state changes.
 */
interface OnImportStateListener {
    fun onImportSuccess()
    /**
     * Neither callback has a default body, so implementers must handle both outcomes.
     */
    fun onImportFailed()
}
