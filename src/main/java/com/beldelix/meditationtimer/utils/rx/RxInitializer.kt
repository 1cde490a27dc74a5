/*
 * Installs a global RxJava error handler during androidx.startup initialization, so errors RxJava
 * cannot deliver anywhere else are logged through Timber; it needs no other initializer first.
 */
package com.beldelix.meditationtimer.utils.rx

import android.content.Context
import androidx.startup.Initializer
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

class RxInitializer : Initializer<Unit> {
    override fun create(context: Context) = RxJavaPlugins.setErrorHandler(Consumer<Throwable>(Timber::e))
    override fun dependencies() = emptyList<Class<Initializer<*>>>()
}
