/*
 * Builds Java executors whose worker threads carry a caller-given name. The single-thread and
 * scheduled variants give their one thread exactly that name. The fixed pool numbers each thread
 * through a private counting factory.
 */
package com.beldelix.meditationtimer.utils.executors.factory

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ExecutorFactory {

    fun createNamedExecutor(name: String): ExecutorService =
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name) }

    /**
     * With name "io" and three threads, the pool's threads are named "io #0", "io #1" and "io #2".
     */
    fun createNamedExecutor(name: String, threadCount: Int): ExecutorService =
        Executors.newFixedThreadPool(threadCount, NamedFactory(name))

    fun createNamedScheduledExecutor(name: String): ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable, name) }

    private class NamedFactory(private val name: String) : ThreadFactory {
        private val counter = AtomicInteger()

        override fun newThread(runnable: Runnable) = Thread(runnable, "$name #${counter.getAndIncrement()}")
    }
}
