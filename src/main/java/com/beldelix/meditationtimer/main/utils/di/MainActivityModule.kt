/*
 * Provides the graph's Activity as the import listener; injection throws ClassCastException unless
 * that Activity implements OnImportStateListener.
 */
package com.beldelix.meditationtimer.main.utils.di

import android.app.Activity

import com.beldelix.meditationtimer.main.utils.OnImportStateListener

import dagger.Module
import dagger.Provides

@Module
object MainActivityModule {
    @Provides
    fun provideOnImportStateListener(activity: Activity): OnImportStateListener = activity as OnImportStateListener
}
