/*
 * Builds GoogleApiSettingsErrorMessageProvider instances from a Context pulled from the injected
 * provider on each get call, with newInstance as the direct construction path.
 */
package com.beldelix.meditationtimer.utils.provider.error.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiSettingsErrorMessageProvider_Factory implements Factory<GoogleApiSettingsErrorMessageProvider> {
  private final Provider<Context> contextProvider;

  public GoogleApiSettingsErrorMessageProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleApiSettingsErrorMessageProvider get() {
    // The Context is fetched at call time rather than in the constructor, so whichever Context the
    // provider yields at that moment is used.
    return newInstance(contextProvider.get());
  }

  public static GoogleApiSettingsErrorMessageProvider_Factory create(
      Provider<Context> contextProvider) {
    return new GoogleApiSettingsErrorMessageProvider_Factory(contextProvider);
  }

  public static GoogleApiSettingsErrorMessageProvider newInstance(Context context) {
    return new GoogleApiSettingsErrorMessageProvider(context);
  }
}
