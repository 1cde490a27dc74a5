/*
 * Qualifier that marks the user-settings SharedPreferences binding for injection.
 */
package com.beldelix.meditationtimer.utils.settings.di.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserSettingsQualifier
