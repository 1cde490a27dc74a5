/*
 * Declares starting and cancelling of work, which implementations define.
 */
package com.beldelix.meditationtimer.utils.work.controller

interface WorkController {

    fun startWork()

    fun cancelWork()
}
