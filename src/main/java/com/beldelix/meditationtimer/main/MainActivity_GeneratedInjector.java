/*
 * Declares the one method that fills a MainActivity's injected members.
 */
package com.beldelix.meditationtimer.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
