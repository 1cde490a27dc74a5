/*
 * Dagger module for user settings. The companion object provides the profile SharedPreferences
 * under UserSettingsQualifier, and the abstract binding makes UserSettingsRepositoryImpl the
 * implementation for UserSettingsRepository.
 */
package com.beldelix.meditationtimer.utils.settings.di.module

import android.content.Context
import android.content.SharedPreferences
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.beldelix.meditationtimer.utils.settings.di.qualifier.UserSettingsQualifier
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
abstract class SettingsModule {

    companion object {
        /**
         * Injection sites must carry the same qualifier to receive this SharedPreferences rather
         * than another binding of that type.
         */
        @Provides
        @UserSettingsQualifier
        fun provideUserSettingsPreferences(
            @ApplicationContext context: Context
        ): SharedPreferences = UserSettingsUtils.getProfileSharedPreferences(context)
    }

    @Binds
    abstract fun bindUserSettingsRepository(
        userSettingsRepositoryImpl: UserSettingsRepositoryImpl
    ): UserSettingsRepository
}
