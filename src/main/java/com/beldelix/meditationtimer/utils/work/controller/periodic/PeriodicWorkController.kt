/*
 * Adds a setter for the periodic options, which the abstract base requires in startWork and uses
 * as the tag for cancellation.
 */
package com.beldelix.meditationtimer.utils.work.controller.periodic

import com.beldelix.meditationtimer.utils.work.controller.WorkController
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions

interface PeriodicWorkController: WorkController {

    fun setPeriodicWorkOptions(periodicWorkOptions: PeriodicWorkOptions)
}
