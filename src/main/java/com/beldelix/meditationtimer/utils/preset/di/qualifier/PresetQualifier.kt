/*
 * Tags the preset SharedPreferences binding so Hilt resolves it separately.
 */
package com.beldelix.meditationtimer.utils.preset.di.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PresetQualifier
