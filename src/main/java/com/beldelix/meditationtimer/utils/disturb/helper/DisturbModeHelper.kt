/*
 * Contract reporting whether Do Not Disturb mode can be turned on.
 */
package com.beldelix.meditationtimer.utils.disturb.helper

interface DisturbModeHelper {

    fun canEnableDoNotDisturbMode(): Boolean

}
