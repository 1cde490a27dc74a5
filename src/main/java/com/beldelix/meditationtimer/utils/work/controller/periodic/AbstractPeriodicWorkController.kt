/*
 * A base periodic controller that holds a WorkManager and the current options. startWork only
 * checks that options are set and throws IllegalStateException otherwise, enqueuing nothing
 * itself. cancelWork cancels all work tagged with the current options' tag.
 */
package com.beldelix.meditationtimer.utils.work.controller.periodic

import android.content.Context
import androidx.work.WorkManager
import com.beldelix.meditationtimer.utils.work.controller.periodic.options.PeriodicWorkOptions

abstract class AbstractPeriodicWorkController(context: Context): PeriodicWorkController {

    private val workManager: WorkManager = WorkManager.getInstance(context)
    private var _periodicWorkOptions: PeriodicWorkOptions? = null

    protected fun getWorkManager() = workManager

    protected fun get_periodicWorkOptions(): PeriodicWorkOptions? = _periodicWorkOptions

    protected fun set_periodicWorkOptions(options: PeriodicWorkOptions?) {
        _periodicWorkOptions = options
    }

    override fun setPeriodicWorkOptions(periodicWorkOptions: PeriodicWorkOptions) {
        _periodicWorkOptions = periodicWorkOptions
    }

    override fun cancelWork() {
        // Does nothing when no options are set; after the options are replaced, work under the
        // earlier tag is not cancelled here.
        _periodicWorkOptions?.also { workManager.cancelAllWorkByTag(it.workTag) }
    }

    override fun startWork() {
        if (_periodicWorkOptions == null) {
            throw IllegalStateException("periodic work options must be set")
        }
    }

}
