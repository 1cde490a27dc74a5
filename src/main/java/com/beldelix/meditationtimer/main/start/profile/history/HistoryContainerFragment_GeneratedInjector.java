/*
 * Declares the method a component implements to inject a HistoryContainerFragment.
 */
package com.beldelix.meditationtimer.main.start.profile.history;

public interface HistoryContainerFragment_GeneratedInjector {
  void injectHistoryContainerFragment(HistoryContainerFragment historyContainerFragment);
}
