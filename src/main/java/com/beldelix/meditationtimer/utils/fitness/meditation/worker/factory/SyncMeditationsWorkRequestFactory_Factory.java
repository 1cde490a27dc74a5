/*
 * Builds SyncMeditationsWorkRequestFactory objects for Dagger. The target has a no-argument
 * constructor, so the factory holds no state, and create() returns one shared factory instance.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory;

import dagger.internal.Factory;

public final class SyncMeditationsWorkRequestFactory_Factory implements Factory<SyncMeditationsWorkRequestFactory> {
  @Override
  public SyncMeditationsWorkRequestFactory get() {
    return newInstance();
  }

  public static SyncMeditationsWorkRequestFactory_Factory create() {
    // Returns the same factory each time; get() still builds a new request factory per call.
    return InstanceHolder.INSTANCE;
  }

  public static SyncMeditationsWorkRequestFactory newInstance() {
    return new SyncMeditationsWorkRequestFactory();
  }

  private static final class InstanceHolder {
    private static final SyncMeditationsWorkRequestFactory_Factory INSTANCE = new SyncMeditationsWorkRequestFactory_Factory();
  }
}
