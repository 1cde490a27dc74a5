/*
 * Dagger module that wires the fitness layer. It builds the Google Fit service by hand from the
 * application context and the activity fitness options. Each fitness interface is mapped to its
 * concrete class, so consumers depend only on the interfaces and the implementations can be
 * swapped here. The sessions service is the only binding marked @Singleton, so it is shared by
 * every consumer in the component that installs this module. Every other binding yields a fresh
 * instance per injection unless the implementation class carries its own scope.
 */
package com.beldelix.meditationtimer.utils.fitness.di.module

import android.content.Context
import com.beldelix.meditationtimer.utils.fitness.history.HistoryClientProvider
import com.beldelix.meditationtimer.utils.fitness.history.HistoryClientProviderImpl
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import com.beldelix.meditationtimer.utils.fitness.option.FitnessOptionsProvider
import com.beldelix.meditationtimer.utils.fitness.sessions.client.helper.FitnessSessionsClientProvider
import com.beldelix.meditationtimer.utils.fitness.sessions.client.helper.SessionsClientProvider
import com.beldelix.meditationtimer.utils.fitness.sessions.insert.MeditationSessionRequestFactory
import com.beldelix.meditationtimer.utils.fitness.sessions.insert.SessionRequestFactory
import com.beldelix.meditationtimer.utils.fitness.sessions.service.MeditationSessionsService
import com.beldelix.meditationtimer.utils.fitness.sessions.service.SessionsService
import com.beldelix.meditationtimer.utils.fitness.sessions.service.validator.MeditationSessionRequestValidator
import com.beldelix.meditationtimer.utils.fitness.sessions.service.validator.SessionRequestValidator
import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitService
import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitServiceImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
abstract class FitnessModule {

    companion object {
        @Provides
        fun provideGoogleFitService(
            @ApplicationContext context: Context,
        ): GoogleFitService =
            GoogleFitServiceImpl(context, FitnessOptionsProvider.getActivityFitnessOptions())
    }

    /**
     * Singleton so every consumer shares one sessions service and any state it holds; removing the
     * scope would give each injection point its own copy.
     */
    @Binds
    @Singleton
    abstract fun bindMeditationSessionService(
        meditationSessionService: MeditationSessionsService,
    ): SessionsService

    @Binds
    abstract fun bindMeditationSessionRequestValidator(
        meditationSessionRequestValidator: MeditationSessionRequestValidator,
    ): SessionRequestValidator

    @Binds
    abstract fun bindMeditationSessionRequestFactory(
        meditationSessionRequestFactory: MeditationSessionRequestFactory,
    ): SessionRequestFactory

    @Binds
    abstract fun bindSessionClientProvider(
        fitnessSessionsClientProvider: FitnessSessionsClientProvider,
    ): SessionsClientProvider

    /**
     * The history client this yields is null until GoogleFitSignInHelper reports an account; see
     * HistoryClientProviderImpl.
     */
    @Binds
    abstract fun bindHistoryClientProvider(
        historyClientProviderImpl: HistoryClientProviderImpl,
    ): HistoryClientProvider

    /**
     * The shown mapper implementation is stateless, so an unscoped binding costs only one
     * allocation per injection.
     */
    @Binds
    abstract fun bindMeditationSessionMapper(
        meditationSessionMapperImpl: MeditationSessionMapperImpl,
    ): MeditationSessionMapper
}
