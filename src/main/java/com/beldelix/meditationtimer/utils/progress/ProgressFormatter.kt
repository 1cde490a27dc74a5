/*
 * Renders a Progress as "progress/max" with at most one decimal digit, so 2.5 and 10.0 give
 * "2.5/10".
 */
package com.beldelix.meditationtimer.utils.progress

import com.beldelix.meditationtimer.utils.badge.data.entity.Progress

import java.text.DecimalFormat

import javax.inject.Inject

class ProgressFormatter @Inject constructor() {

    private val decimalFormat = DecimalFormat("#.#")

    fun formatProgress(progress: Progress): String {
        return "${decimalFormat.format(progress.progress)}/${decimalFormat.format(progress.max)}"
    }
}
