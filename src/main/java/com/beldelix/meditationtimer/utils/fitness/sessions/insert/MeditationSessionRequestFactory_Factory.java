/*
 * Supplies MeditationSessionRequestFactory to Dagger; the class needs no dependencies, so get and
 * newInstance each build a fresh object.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.insert;

import dagger.internal.Factory;

public final class MeditationSessionRequestFactory_Factory implements Factory<MeditationSessionRequestFactory> {
  @Override
  public MeditationSessionRequestFactory get() {
    return newInstance();
  }

  public static MeditationSessionRequestFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationSessionRequestFactory newInstance() {
    return new MeditationSessionRequestFactory();
  }

  /**
   * JVM class initialization creates the single shared factory only when create is first called.
   */
  private static final class InstanceHolder {
    private static final MeditationSessionRequestFactory_Factory INSTANCE = new MeditationSessionRequestFactory_Factory();
  }
}
