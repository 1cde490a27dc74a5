/*
 * Supplies the settings container's Navigator by passing a Fragment to the module companion's
 * provideSettingsContainerNavigator. get resolves the fragment provider on each call. The static
 * method wraps the module's result in a null check, so a null navigator fails at injection time
 * instead of later at first use.
 */
package com.beldelix.meditationtimer.main.start.settings.utils.di.module;

import androidx.fragment.app.Fragment;

import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory implements Factory<SettingsContainerContract.Navigator> {
  private final Provider<Fragment> fragmentProvider;

  public SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SettingsContainerContract.Navigator get() {
    return provideSettingsContainerNavigator(fragmentProvider.get());
  }

  public static SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SettingsContainerModule_Companion_ProvideSettingsContainerNavigatorFactory(fragmentProvider);
  }

  public static SettingsContainerContract.Navigator provideSettingsContainerNavigator(
      Fragment fragment) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(SettingsContainerModule.Companion.provideSettingsContainerNavigator(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
