/*
 * Runtime-retained Dagger qualifier that marks a separate binding of an otherwise shared type.
 */
package com.beldelix.meditationtimer.utils.di.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Main
