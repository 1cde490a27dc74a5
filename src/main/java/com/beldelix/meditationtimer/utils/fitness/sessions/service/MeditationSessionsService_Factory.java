/*
 * Builds MeditationSessionsService for Dagger from five collaborators: a session mapper, a
 * sessions client provider, a session request factory, a history client provider and a request
 * validator. The Providers are stored unresolved and queried only inside get, so each get call
 * asks them for their current values and constructs a new service. Whether those values are shared
 * depends on how each Provider is scoped. create wraps the providers, and newInstance is the
 * direct constructor call for values already in hand.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service;

import com.beldelix.meditationtimer.utils.fitness.history.HistoryClientProvider;
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper;
import com.beldelix.meditationtimer.utils.fitness.sessions.client.helper.SessionsClientProvider;
import com.beldelix.meditationtimer.utils.fitness.sessions.insert.SessionRequestFactory;
import com.beldelix.meditationtimer.utils.fitness.sessions.service.validator.SessionRequestValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeditationSessionsService_Factory implements Factory<MeditationSessionsService> {
  /**
   * Providers are kept instead of resolved values so that lookup of each dependency waits until
   * get runs.
   */
  private final Provider<MeditationSessionMapper> mediationSessionMapperProvider;

  private final Provider<SessionsClientProvider> fitnessClientProvider;

  private final Provider<SessionRequestFactory> meditationSessionRequestFactoryProvider;

  private final Provider<HistoryClientProvider> historyClientProvider;

  private final Provider<SessionRequestValidator> sessionRequestValidatorProvider;

  public MeditationSessionsService_Factory(
      Provider<MeditationSessionMapper> mediationSessionMapperProvider,
      Provider<SessionsClientProvider> fitnessClientProvider,
      Provider<SessionRequestFactory> meditationSessionRequestFactoryProvider,
      Provider<HistoryClientProvider> historyClientProvider,
      Provider<SessionRequestValidator> sessionRequestValidatorProvider) {
    this.mediationSessionMapperProvider = mediationSessionMapperProvider;
    this.fitnessClientProvider = fitnessClientProvider;
    this.meditationSessionRequestFactoryProvider = meditationSessionRequestFactoryProvider;
    this.historyClientProvider = historyClientProvider;
    this.sessionRequestValidatorProvider = sessionRequestValidatorProvider;
  }

  @Override
  public MeditationSessionsService get() {
    // Arguments are resolved left to right in constructor order. All five parameter types differ,
    // so swapping two of them fails to compile. Reordering MeditationSessionsService's constructor
    // parameters still requires updating both this call and newInstance together.
    return newInstance(
        mediationSessionMapperProvider.get(),
        fitnessClientProvider.get(),
        meditationSessionRequestFactoryProvider.get(),
        historyClientProvider.get(),
        sessionRequestValidatorProvider.get());
  }

  public static MeditationSessionsService_Factory create(
      Provider<MeditationSessionMapper> mediationSessionMapperProvider,
      Provider<SessionsClientProvider> fitnessClientProvider,
      Provider<SessionRequestFactory> meditationSessionRequestFactoryProvider,
      Provider<HistoryClientProvider> historyClientProvider,
      Provider<SessionRequestValidator> sessionRequestValidatorProvider) {
    return new MeditationSessionsService_Factory(
        mediationSessionMapperProvider,
        fitnessClientProvider,
        meditationSessionRequestFactoryProvider,
        historyClientProvider,
        sessionRequestValidatorProvider);
  }

  /**
   * Constructs the service directly from already-resolved dependencies, so callers outside Dagger
   * can build one without Provider wrappers. It performs no null checks of its own.
   */
  public static MeditationSessionsService newInstance(
      MeditationSessionMapper mediationSessionMapper,
      SessionsClientProvider fitnessClientProvider,
      SessionRequestFactory meditationSessionRequestFactory,
      HistoryClientProvider historyClientProvider,
      SessionRequestValidator sessionRequestValidator) {
    return new MeditationSessionsService(
        mediationSessionMapper,
        fitnessClientProvider,
        meditationSessionRequestFactory,
        historyClientProvider,
        sessionRequestValidator);
  }
}
