/*
 * Dagger factory that builds a new PresetMapperImpl, which takes no dependencies, on each get.
 */
package com.beldelix.meditationtimer.main.start.preset.utils.data.database.entities.mapper;

import dagger.internal.Factory;

public final class PresetMapperImpl_Factory implements Factory<PresetMapperImpl> {
  @Override
  public PresetMapperImpl get() {
    return newInstance();
  }

  public static PresetMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresetMapperImpl newInstance() {
    return new PresetMapperImpl();
  }

  /**
   * INSTANCE is created when create first touches this holder, and class initialization makes that
   * creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final PresetMapperImpl_Factory INSTANCE = new PresetMapperImpl_Factory();
  }
}
