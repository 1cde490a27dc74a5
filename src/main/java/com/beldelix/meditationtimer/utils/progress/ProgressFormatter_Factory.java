/*
 * Creates ProgressFormatter objects, which need no dependencies; create returns one shared factory
 * held in a lazily loaded holder class, while get builds a new formatter on each call.
 */
package com.beldelix.meditationtimer.utils.progress;

import dagger.internal.Factory;

public final class ProgressFormatter_Factory implements Factory<ProgressFormatter> {
  @Override
  public ProgressFormatter get() {
    return newInstance();
  }

  public static ProgressFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProgressFormatter newInstance() {
    return new ProgressFormatter();
  }

  private static final class InstanceHolder {
    private static final ProgressFormatter_Factory INSTANCE = new ProgressFormatter_Factory();
  }
}
