/*
 * Dagger module that provides the FirebaseAuth instance and binds the FirebaseAuthService
 * interface to FirebaseAuthServiceImpl, so consumers ask for the interface.
 */
package com.beldelix.meditationtimer.utils.firebase.auth.di.module

import com.google.firebase.auth.FirebaseAuth
import com.beldelix.meditationtimer.utils.firebase.auth.FirebaseAuthService
import com.beldelix.meditationtimer.utils.firebase.auth.FirebaseAuthServiceImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class FirebaseAuthModule {

    companion object {
        /**
         * Unscoped, so this runs on every injection and relies on FirebaseAuth.getInstance() for
         * reuse.
         */
        @Provides
        fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()
    }

    @Binds
    abstract fun bindFirebaseAuthService(
        firebaseAuthService: FirebaseAuthServiceImpl,
    ): FirebaseAuthService
}
