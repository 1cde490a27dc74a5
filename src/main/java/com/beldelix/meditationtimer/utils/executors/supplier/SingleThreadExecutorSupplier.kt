/*
 * Supplies a single-thread executor named threadName; each get() call builds a new executor rather
 * than reusing one.
 */
package com.beldelix.meditationtimer.utils.executors.supplier

import com.beldelix.meditationtimer.utils.actions.Supplier
import com.beldelix.meditationtimer.utils.executors.factory.ExecutorFactory
import java.util.concurrent.Executor

class SingleThreadExecutorSupplier(private val threadName: String) : Supplier<Executor> {

    override fun get(): Executor = ExecutorFactory.createNamedExecutor(threadName)
}
