/*
 * Binds RxJava's shared io, Android main-thread and single-thread schedulers under the Io, Main
 * and SingleThread qualifiers, so injected code asks for a scheduler by role rather than naming
 * one.
 */
package com.beldelix.meditationtimer.utils.di.module

import com.beldelix.meditationtimer.utils.di.qualifier.Io
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Provides the three schedulers by qualifier. Rx keeps one instance of each, so no scope is
 * needed.
 */
@Module
object SchedulersModule {

    @Provides
    @Io
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    /**
     * mainThread runs work on Android's main looper, the thread where views may be touched.
     */
    @Provides
    @Main
    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * One thread for all callers, so work scheduled here runs in the order it was submitted.
     */
    @Provides
    @SingleThread
    fun provideSingleScheduler(): Scheduler = Schedulers.single()
}
