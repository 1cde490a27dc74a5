/*
 * Builds PresetWithBellsTypeAdapterFactory instances that need no dependencies. Each get() calls
 * the no-argument constructor anew, while create() always hands back the same shared factory
 * object.
 */
package com.beldelix.meditationtimer.utils.preset;

import dagger.internal.Factory;

public final class PresetWithBellsTypeAdapterFactory_Factory implements Factory<PresetWithBellsTypeAdapterFactory> {
  @Override
  public PresetWithBellsTypeAdapterFactory get() {
    return newInstance();
  }

  public static PresetWithBellsTypeAdapterFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresetWithBellsTypeAdapterFactory newInstance() {
    return new PresetWithBellsTypeAdapterFactory();
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, following Java's
   * lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final PresetWithBellsTypeAdapterFactory_Factory INSTANCE = new PresetWithBellsTypeAdapterFactory_Factory();
  }
}
