/*
 * Bundles a repeat period in milliseconds, a delay and a tag into one value.
 */
package com.beldelix.meditationtimer.utils.work.controller.periodic.options

data class PeriodicWorkOptions(
    val periodTimeInMillis: Long,
    val delayTime: Long,
    val workTag: String
)
