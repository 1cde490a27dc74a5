/*
 * Dagger module that maps five interfaces to their implementations and supplies framework objects
 * taken from the application Context. The abstract class holds the @Binds methods, which need no
 * body, while the companion holds the @Provides methods, which Dagger calls without a module
 * instance. WorkManager, Gson and DownloadManager are @Singleton, so each is built once per
 * component. ContentResolver and Resources are unscoped, so their providers run on every
 * injection. Gson is built with the preset type adapter factory, so any injected Gson already
 * handles the types that factory covers.
 */
package com.beldelix.meditationtimer.utils.di.module

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

import androidx.work.WorkManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.beldelix.meditationtimer.ui.export.utils.helper.DownloadsMediaStoreHelper
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider
import com.beldelix.meditationtimer.utils.date.provider.file.FileNameDateProvider
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelper
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelperImpl
import com.beldelix.meditationtimer.utils.json.DefaultJsonParser
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.preset.PresetWithBellsTypeAdapterFactory
import com.beldelix.meditationtimer.utils.validator.CertificateFingerprintValidator
import com.beldelix.meditationtimer.utils.validator.CertificateFingerprintValidatorImpl

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
abstract class TimerAppModule {
    @Binds
    abstract fun bindDownloadMediaStoreHelper(downloadsMediaStoreHelper:
                                              DownloadsMediaStoreHelper): MediaStoreHelper

    @Binds
    abstract fun bindCertificateFingerprintValidator(certificateFingerprintValidatorImpl:
                                                     CertificateFingerprintValidatorImpl):
        CertificateFingerprintValidator

    @Binds
    abstract fun bindFileNameDateProvider(defaultFileNameDateProvider:
                                          DefaultFileNameDateProvider): FileNameDateProvider

    @Binds
    abstract fun bindDefaultJsonParser(defaultJsonParser: DefaultJsonParser): JsonParser

    @Binds
    abstract fun bindDisturbModeHelper(disturbModeHelperImpl: DisturbModeHelperImpl):
        DisturbModeHelper

    companion object {

        @Provides
        fun provideContentResolver(@ApplicationContext context: Context): ContentResolver =
            context.contentResolver

        @Provides
        fun provideAppResources(@ApplicationContext context: Context): Resources =
            context.resources

        /**
         * WorkManager.getInstance is looked up once and the result is reused for every injection.
         */
        @Provides
        @Singleton
        fun provideWorkManager(@ApplicationContext context: Context): WorkManager =
            WorkManager.getInstance(context)

        /**
         * The factory is registered before create(), since a built Gson cannot take further
         * adapters.
         */
        @Provides
        @Singleton
        fun provideGson(presetWillBellsTypeAdapterFactory:
                        PresetWithBellsTypeAdapterFactory): Gson =
            GsonBuilder()
                .registerTypeAdapterFactory(presetWillBellsTypeAdapterFactory)
                .create()

        @Provides
        @Singleton
        fun provideCsvManager(
            @ApplicationContext context: Context
        ): DownloadManager {
            // getSystemService returns Any?, so the cast narrows the result to DownloadManager.
            return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }

    }
}
