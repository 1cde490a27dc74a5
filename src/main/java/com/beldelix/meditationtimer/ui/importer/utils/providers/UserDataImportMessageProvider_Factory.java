/*
 * Supplies UserDataImportMessageProvider objects to Dagger, each constructed with an Android
 * Context drawn from the held provider on every get call; create only wraps that provider in a new
 * factory.
 */
package com.beldelix.meditationtimer.ui.importer.utils.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataImportMessageProvider_Factory implements Factory<UserDataImportMessageProvider> {
  private final Provider<Context> contextProvider;

  public UserDataImportMessageProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataImportMessageProvider get() {
    return newInstance(contextProvider.get());
  }

  public static UserDataImportMessageProvider_Factory create(Provider<Context> contextProvider) {
    return new UserDataImportMessageProvider_Factory(contextProvider);
  }

  /**
   * Direct path for callers that already hold a Context.
   */
  public static UserDataImportMessageProvider newInstance(Context context) {
    return new UserDataImportMessageProvider(context);
  }
}
