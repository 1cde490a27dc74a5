/*
 * Supplies java.util.Calendar values for Dagger by calling
 * CalendarModule.Companion.provideCalendar; checkNotNull throws with the quoted message if that
 * call returns null. The factory keeps no state, so create always returns the one shared instance.
 */
package com.beldelix.meditationtimer.utils.calendar.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;

public final class CalendarModule_Companion_ProvideCalendarFactory implements Factory<Calendar> {

    /**
     * The holder class is first initialized when create reads INSTANCE, so the JVM builds the
     * single factory lazily and exactly once, even across threads.
     */
    private static final class InstanceHolder {
        private static final CalendarModule_Companion_ProvideCalendarFactory INSTANCE = new CalendarModule_Companion_ProvideCalendarFactory();
    }

    @Override // javax.inject.Provider
    public Calendar get() {
        return provideCalendar();
    }

    public static CalendarModule_Companion_ProvideCalendarFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Calendar provideCalendar() {
        return Preconditions.checkNotNull(CalendarModule.Companion.provideCalendar(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
