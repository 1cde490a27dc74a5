/*
 * Adapts the platform call-state callback to a lambda, forwarding only the state and dropping the
 * phone number.
 */
package com.beldelix.meditationtimer.ui.meditation.utils.listeners

import android.telephony.PhoneStateListener

class MeditationPhoneStateListener(
    private val onCallStateChanged: (state: Int) -> Unit
) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        super.onCallStateChanged(state, phoneNumber)
        onCallStateChanged.invoke(state)
    }
}
