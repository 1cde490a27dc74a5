/*
 * Wires the preset layer into Hilt. The abstract binds map the repository and mapper interfaces to
 * their implementations. The companion provides a private SharedPreferences file tagged with
 * PresetQualifier, plus a fallback Preset titled from a string resource.
 */
package com.beldelix.meditationtimer.utils.preset.di.module

import android.content.Context
import android.content.SharedPreferences

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapper
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper.PresetMapperImpl
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.DefaultPresetsRepository
import com.beldelix.meditationtimer.main.start.preset.utils.data.database.repositories.PresetsRepository
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.preset.di.qualifier.PresetQualifier

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
abstract class PresetModule {

    /**
     * Singleton scope makes every injection of PresetsRepository share one
     * DefaultPresetsRepository, so any state it keeps is app-wide.
     */
    @Binds
    @Singleton
    abstract fun bindDefaultPresetsRepository(defaultPresetsRepository: DefaultPresetsRepository): PresetsRepository

    /**
     * This binding is unscoped, so each injection point may get its own mapper.
     */
    @Binds
    abstract fun bindPresetMapperImpl(presetMapperImpl: PresetMapperImpl): PresetMapper

    companion object {
        /**
         * The qualifier keeps this preferences file apart from any other SharedPreferences in the
         * graph.
         */
        @PresetQualifier
        @Provides
        fun providePresetCachePreferences(@ApplicationContext context: Context): SharedPreferences {
            return context.getSharedPreferences("PRESET_PREFERENCES", Context.MODE_PRIVATE)
        }

        /**
         * A new unnamed Preset is built for each injection.
         */
        @Provides
        fun provideDefaultPreset(@ApplicationContext context: Context): Preset {
            return Preset(title = context.getString(R.string.unnamed_meditation_title))
        }
    }
}
