/*
 * Supplies CurrentTimeProviderImpl objects to Dagger; with no dependencies, one shared factory
 * serves all callers and each get() builds a new provider object.
 */
package com.beldelix.meditationtimer.utils.time.provider.current;

import dagger.internal.Factory;

public final class CurrentTimeProviderImpl_Factory implements Factory<CurrentTimeProviderImpl> {
  @Override
  public CurrentTimeProviderImpl get() {
    return newInstance();
  }

  public static CurrentTimeProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentTimeProviderImpl newInstance() {
    return new CurrentTimeProviderImpl();
  }

  /**
   * The holder class is initialized by the JVM on first use, which delays creating the shared
   * factory until create() runs.
   */
  private static final class InstanceHolder {
    private static final CurrentTimeProviderImpl_Factory INSTANCE = new CurrentTimeProviderImpl_Factory();
  }
}
