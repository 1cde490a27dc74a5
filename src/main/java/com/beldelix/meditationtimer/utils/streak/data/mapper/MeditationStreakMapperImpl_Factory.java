/*
 * Supplies MeditationStreakMapperImpl objects to Dagger; the mapper takes no dependencies, so a
 * single shared factory is enough and each get() constructs a new mapper.
 */
package com.beldelix.meditationtimer.utils.streak.data.mapper;

import dagger.internal.Factory;

public final class MeditationStreakMapperImpl_Factory implements Factory<MeditationStreakMapperImpl> {
  @Override
  public MeditationStreakMapperImpl get() {
    return newInstance();
  }

  public static MeditationStreakMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeditationStreakMapperImpl newInstance() {
    return new MeditationStreakMapperImpl();
  }

  /**
   * The JVM initializes this holder once, on first access, so the shared factory is created only
   * when create() is first called.
   */
  private static final class InstanceHolder {
    private static final MeditationStreakMapperImpl_Factory INSTANCE = new MeditationStreakMapperImpl_Factory();
  }
}
