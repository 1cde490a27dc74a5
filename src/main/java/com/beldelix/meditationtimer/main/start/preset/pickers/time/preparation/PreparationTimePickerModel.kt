/*
 * Supplies the fixed set of preparation times the picker offers, 0 to 180 seconds.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.preparation

import io.reactivex.Single

class PreparationTimePickerModel : PreparationTimePickerContract.Model {

    // Preparation times in seconds, converted to milliseconds
    private val values = longArrayOf(0, 5, 10, 20, 30, 60, 180).map { it * 1000 }.toLongArray()

    /**
     * Work runs on the subscribing thread, since no scheduler is set here.
     */
    override fun loadTimeSet() = Single.fromCallable { values }
}
