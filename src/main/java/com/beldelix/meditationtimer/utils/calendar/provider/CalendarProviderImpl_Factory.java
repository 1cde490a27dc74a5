/*
 * Creates CalendarProviderImpl objects for Dagger. The CurrentTimeProvider is taken from the held
 * provider each time get runs and is passed to the constructor through newInstance. Neither the
 * constructor nor create resolves the dependency, so nothing is fetched until get is called.
 */
package com.beldelix.meditationtimer.utils.calendar.provider;

import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarProviderImpl_Factory implements Factory<CalendarProviderImpl> {
    private final Provider<CurrentTimeProvider> currentTimeProvider;

    public CalendarProviderImpl_Factory(Provider<CurrentTimeProvider> currentTimeProvider) {
        this.currentTimeProvider = currentTimeProvider;
    }

    @Override // javax.inject.Provider
    public CalendarProviderImpl get() {
        return newInstance(this.currentTimeProvider.get());
    }

    public static CalendarProviderImpl_Factory create(Provider<CurrentTimeProvider> currentTimeProvider) {
        return new CalendarProviderImpl_Factory(currentTimeProvider);
    }

    public static CalendarProviderImpl newInstance(CurrentTimeProvider currentTimeProvider) {
        return new CalendarProviderImpl(currentTimeProvider);
    }
}
