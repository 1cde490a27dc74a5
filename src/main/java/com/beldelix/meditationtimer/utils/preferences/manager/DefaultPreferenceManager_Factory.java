/*
 * Builds a DefaultPreferenceManager from an Android Context. get() resolves the Context through
 * the stored provider, and newInstance passes it to the constructor, so each call returns a new
 * manager.
 */
package com.beldelix.meditationtimer.utils.preferences.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPreferenceManager_Factory implements Factory<DefaultPreferenceManager> {
  private final Provider<Context> contextProvider;

  public DefaultPreferenceManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPreferenceManager get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultPreferenceManager_Factory create(Provider<Context> contextProvider) {
    return new DefaultPreferenceManager_Factory(contextProvider);
  }

  /**
   * Lets the manager be built directly from a Context without going through a provider.
   */
  public static DefaultPreferenceManager newInstance(Context context) {
    return new DefaultPreferenceManager(context);
  }
}
