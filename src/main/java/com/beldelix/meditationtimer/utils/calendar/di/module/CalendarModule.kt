/*
 * Supplies calendar dependencies to Dagger: a Calendar instance plus bindings from the provider
 * interfaces to their implementations.
 */
package com.beldelix.meditationtimer.utils.calendar.di.module

import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProvider
import com.beldelix.meditationtimer.utils.calendar.provider.CalendarProviderImpl
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.util.Calendar

@Module
abstract class CalendarModule {

    companion object {
        @Provides
        fun provideCalendar(): Calendar {
            // This is unscoped, so each injection gets a new Calendar in the default time zone and
            // locale.
            return Calendar.getInstance()
        }
    }

    @Binds
    abstract fun bindCalendarProvider(provider: CalendarProviderImpl): CalendarProvider

    @Binds
    abstract fun bindCurrentTimeProvider(provider: CurrentTimeProviderImpl): CurrentTimeProvider
}
