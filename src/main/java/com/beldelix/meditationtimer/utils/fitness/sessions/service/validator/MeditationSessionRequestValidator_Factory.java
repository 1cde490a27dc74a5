/*
 * Supplies MeditationSessionRequestValidator to Dagger; the validator takes no dependencies, so
 * get and newInstance each construct a fresh instance.
 */
package com.beldelix.meditationtimer.utils.fitness.sessions.service.validator;

import dagger.internal.Factory;

public final class MeditationSessionRequestValidator_Factory implements Factory<MeditationSessionRequestValidator> {
  @Override
  public MeditationSessionRequestValidator get() {
    return newInstance();
  }

  public static MeditationSessionRequestValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationSessionRequestValidator newInstance() {
    return new MeditationSessionRequestValidator();
  }

  /**
   * JVM class initialization creates the single shared factory lazily, the first time create is
   * called.
   */
  private static final class InstanceHolder {
    private static final MeditationSessionRequestValidator_Factory INSTANCE = new MeditationSessionRequestValidator_Factory();
  }
}
