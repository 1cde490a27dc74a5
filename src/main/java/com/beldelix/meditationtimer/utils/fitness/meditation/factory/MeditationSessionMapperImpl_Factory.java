/*
 * Builds MeditationSessionMapperImpl objects for Dagger. The mapper takes no constructor
 * arguments, so the factory holds no state, and create() always returns the same lazily made
 * factory.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.factory;

import dagger.internal.Factory;

public final class MeditationSessionMapperImpl_Factory implements Factory<MeditationSessionMapperImpl> {
  @Override
  public MeditationSessionMapperImpl get() {
    return newInstance();
  }

  public static MeditationSessionMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationSessionMapperImpl newInstance() {
    return new MeditationSessionMapperImpl();
  }

  /**
   * The holder class is initialized once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final MeditationSessionMapperImpl_Factory INSTANCE = new MeditationSessionMapperImpl_Factory();
  }
}
