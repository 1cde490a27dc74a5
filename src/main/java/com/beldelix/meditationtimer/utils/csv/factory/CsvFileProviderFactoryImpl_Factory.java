/*
 * Creates CsvFileProviderFactoryImpl objects for Dagger from an Android ContentResolver. The
 * resolver is fetched from the held provider on every get call and handed to the constructor
 * through newInstance, which a caller can also use directly with a resolver it already has.
 */
package com.beldelix.meditationtimer.utils.csv.factory;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvFileProviderFactoryImpl_Factory implements Factory<CsvFileProviderFactoryImpl> {
    private final Provider<ContentResolver> contentResolverProvider;

    public CsvFileProviderFactoryImpl_Factory(Provider<ContentResolver> contentResolverProvider) {
        this.contentResolverProvider = contentResolverProvider;
    }

    @Override // javax.inject.Provider
    public CsvFileProviderFactoryImpl get() {
        return newInstance(this.contentResolverProvider.get());
    }

    public static CsvFileProviderFactoryImpl_Factory create(Provider<ContentResolver> contentResolverProvider) {
        return new CsvFileProviderFactoryImpl_Factory(contentResolverProvider);
    }

    public static CsvFileProviderFactoryImpl newInstance(ContentResolver contentResolver) {
        return new CsvFileProviderFactoryImpl(contentResolver);
    }
}
