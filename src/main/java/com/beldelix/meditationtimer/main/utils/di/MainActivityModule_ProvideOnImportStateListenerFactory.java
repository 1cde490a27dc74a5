/*
 * Supplies an OnImportStateListener for injection: get() takes an Activity from the stored
 * provider and passes it to the module's INSTANCE, whose result must not be null.
 */
package com.beldelix.meditationtimer.main.utils.di;

import android.app.Activity;

import com.beldelix.meditationtimer.main.utils.OnImportStateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideOnImportStateListenerFactory implements Factory<OnImportStateListener> {
  private final Provider<Activity> activityProvider;

  public MainActivityModule_ProvideOnImportStateListenerFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OnImportStateListener get() {
    // The Activity is requested from the provider on every get() call, not when the factory is
    // built.
    return provideOnImportStateListener(activityProvider.get());
  }

  public static MainActivityModule_ProvideOnImportStateListenerFactory create(Provider<Activity> activityProvider) {
    return new MainActivityModule_ProvideOnImportStateListenerFactory(activityProvider);
  }

  public static OnImportStateListener provideOnImportStateListener(Activity activity) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message, so null never reaches the caller.
    return Preconditions.checkNotNull(MainActivityModule.INSTANCE.provideOnImportStateListener(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
