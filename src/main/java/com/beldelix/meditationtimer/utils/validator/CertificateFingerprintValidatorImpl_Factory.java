/*
 * Builds CertificateFingerprintValidatorImpl objects for Dagger from a Context provider. The
 * provider is kept for the factory's lifetime, and each get() reads it again before calling the
 * constructor through newInstance.
 */
package com.beldelix.meditationtimer.utils.validator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificateFingerprintValidatorImpl_Factory implements Factory<CertificateFingerprintValidatorImpl> {
  private final Provider<Context> contextProvider;

  public CertificateFingerprintValidatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificateFingerprintValidatorImpl get() {
    // The Context is fetched per call rather than cached, so a new validator always receives
    // whatever Context the provider currently returns.
    return newInstance(contextProvider.get());
  }

  public static CertificateFingerprintValidatorImpl_Factory create(
      Provider<Context> contextProvider) {
    return new CertificateFingerprintValidatorImpl_Factory(contextProvider);
  }

  public static CertificateFingerprintValidatorImpl newInstance(Context context) {
    return new CertificateFingerprintValidatorImpl(context);
  }
}
