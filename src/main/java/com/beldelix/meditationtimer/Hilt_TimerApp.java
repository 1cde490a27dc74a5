/*
 * Gives the application one app-wide Dagger component and uses it to inject TimerApp at startup.
 * componentManager holds a supplier that builds the singleton component, handing this Application
 * to ApplicationContextModule. The manager runs that supplier on the first generatedComponent()
 * request and returns the same component after that. onCreate makes that first request, casts the
 * component to the TimerApp injector and fills TimerApp's fields before the platform's onCreate
 * runs.
 */
package com.beldelix.meditationtimer;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_TimerApp extends Application implements GeneratedComponentManager<Object> {
  /**
   * The component is built on the first generatedComponent() call, which onCreate makes.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs once, when the manager first needs the component; Hilt_TimerApp.this is the outer
      // Application, not the anonymous supplier, so the app itself becomes the component's
      // application context.
      return DaggerTimerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TimerApp.this))
          .build();
    }
  });

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * Other entry points reach the app-wide bindings through this call, so it has to keep returning
   * one component for the whole process.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * TimerApp's fields are injected before super.onCreate, so they are set when TimerApp.onCreate
   * goes on after its super call.
   */
  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // TimerApp extends Hilt_TimerApp
    ((TimerApp_GeneratedInjector) generatedComponent()).injectTimerApp(UnsafeCasts.<TimerApp>unsafeCast(this));
    super.onCreate();
  }
}
