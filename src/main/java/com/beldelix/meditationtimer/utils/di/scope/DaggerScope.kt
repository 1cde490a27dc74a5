/*
 * Runtime-retained custom Dagger scope annotation that takes a class reference as its value.
 */
package com.beldelix.meditationtimer.utils.di.scope

import javax.inject.Scope
import kotlin.reflect.KClass

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DaggerScope(
    val clazz: KClass<out Any>
)
