/*
 * Creates DisturbModeHelperImpl objects for Dagger, each built from a Context pulled from
 * contextProvider when get() runs. It calls the constructor directly through newInstance, so there
 * is no module method and no null check on the result.
 */
package com.beldelix.meditationtimer.utils.disturb.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisturbModeHelperImpl_Factory implements Factory<DisturbModeHelperImpl> {
  private final Provider<Context> contextProvider;

  public DisturbModeHelperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DisturbModeHelperImpl get() {
    return newInstance(contextProvider.get());
  }

  public static DisturbModeHelperImpl_Factory create(Provider<Context> contextProvider) {
    return new DisturbModeHelperImpl_Factory(contextProvider);
  }

  public static DisturbModeHelperImpl newInstance(Context context) {
    return new DisturbModeHelperImpl(context);
  }
}
