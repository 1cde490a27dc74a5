/*
 * Supplies an AchievementContract.Provider to Dagger by taking a Fragment from fragmentProvider
 * and handing it to AchievementModule.Companion.provideBadgeProvider. get() and the static
 * provideBadgeProvider follow the same path, so both reject a null result.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement.utils.di.module;

import androidx.fragment.app.Fragment;

import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AchievementModule_Companion_ProvideBadgeProviderFactory implements Factory<AchievementContract.Provider> {
  private final Provider<Fragment> fragmentProvider;

  public AchievementModule_Companion_ProvideBadgeProviderFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AchievementContract.Provider get() {
    // The Fragment is fetched from its provider again on every call.
    return provideBadgeProvider(fragmentProvider.get());
  }

  public static AchievementModule_Companion_ProvideBadgeProviderFactory create(
      Provider<Fragment> fragmentProvider) {
    return new AchievementModule_Companion_ProvideBadgeProviderFactory(fragmentProvider);
  }

  public static AchievementContract.Provider provideBadgeProvider(Fragment fragment) {
    // Preconditions.checkNotNull turns a null return from the module method into a
    // NullPointerException with this message, so callers of get() never receive null.
    return Preconditions.checkNotNull(AchievementModule.Companion.provideBadgeProvider(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
