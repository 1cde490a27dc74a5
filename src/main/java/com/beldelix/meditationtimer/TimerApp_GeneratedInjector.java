package com.beldelix.meditationtimer;

/**
 * SingletonC implements this, so the application component can fill TimerApp's fields.
 */
public interface TimerApp_GeneratedInjector {
  void injectTimerApp(TimerApp TimerApp);
}
