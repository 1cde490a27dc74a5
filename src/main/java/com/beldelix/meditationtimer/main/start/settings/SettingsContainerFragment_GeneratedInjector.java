/*
 * Declares the hook that fills a given SettingsContainerFragment's injected dependencies.
 */
package com.beldelix.meditationtimer.main.start.settings;

public interface SettingsContainerFragment_GeneratedInjector {
  void injectSettingsContainerFragment(SettingsContainerFragment settingsContainerFragment);
}
