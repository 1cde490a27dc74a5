/*
 * Exposes a GoogleFitService from the FitnessModule companion to Dagger. The factory stores a
 * Context Provider; get() resolves the Context and passes it to provideGoogleFitService, which
 * calls the module method and rejects a null result. create() wraps a Provider in a new factory.
 */
package com.beldelix.meditationtimer.utils.fitness.di.module;

import android.content.Context;

import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FitnessModule_Companion_ProvideGoogleFitServiceFactory implements Factory<GoogleFitService> {
  private final Provider<Context> contextProvider;

  public FitnessModule_Companion_ProvideGoogleFitServiceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleFitService get() {
    // The Context is fetched anew on every call, so each call also runs the module method again.
    return provideGoogleFitService(contextProvider.get());
  }

  public static FitnessModule_Companion_ProvideGoogleFitServiceFactory create(
      Provider<Context> contextProvider) {
    return new FitnessModule_Companion_ProvideGoogleFitServiceFactory(contextProvider);
  }

  public static GoogleFitService provideGoogleFitService(Context context) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(FitnessModule.Companion.provideGoogleFitService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
