/*
 * Callback that reports whether a day was selected, and which day.
 */
package com.beldelix.meditationtimer.ui.pickers.utils

interface OnDaySelectionSubmitListener {
    fun onDaySelectionSubmitted(isSelected: Boolean, day: Int)
}
