/*
 * Runs a Play services Task and blocks the calling thread until it completes, returning its result
 * or throwing on failure.
 */
package com.beldelix.meditationtimer.utils.task

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.concurrent.ExecutionException

object TaskUtils {

   @Throws(InterruptedException::class, ExecutionException::class)
   fun <T> onSynchronousTask(taskSupplier: () -> Task<T>): T {
      val task = taskSupplier()
      return Tasks.await(task)
   }
}
