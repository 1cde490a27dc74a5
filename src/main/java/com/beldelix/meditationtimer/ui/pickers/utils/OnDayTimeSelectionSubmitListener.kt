/*
 * Callback that receives a chosen time along with the off-button enabled flag.
 */
package com.beldelix.meditationtimer.ui.pickers.utils

interface OnDayTimeSelectionSubmitListener {
    fun onDayTimeSelectionSubmitted(time: Long, isOffButtonEnabled: Boolean)
}
