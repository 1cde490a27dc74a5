/*
 * Supplies SettingsContainerPresenter instances, which need no dependencies, through one shared
 * factory object.
 */
package com.beldelix.meditationtimer.main.start.settings;

import dagger.internal.Factory;

public final class SettingsContainerPresenter_Factory implements Factory<SettingsContainerPresenter> {
  @Override
  public SettingsContainerPresenter get() {
    return newInstance();
  }

  public static SettingsContainerPresenter_Factory create() {
    // The holder class loads only on first use, so the single factory is created lazily and
    // without locking; each get still builds a new presenter.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsContainerPresenter newInstance() {
    return new SettingsContainerPresenter();
  }

  private static final class InstanceHolder {
    private static final SettingsContainerPresenter_Factory INSTANCE = new SettingsContainerPresenter_Factory();
  }
}
