/*
 * Fills the presenter field of an existing AchievementFragment. injectMembers gets an
 * AchievementPresenter from the stored provider and delegates to the static injectPresenter, which
 * assigns it.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievementFragment_MembersInjector implements MembersInjector<AchievementFragment> {
  /**
   * The concrete AchievementPresenter is requested, not an interface, so the fragment's field
   * always receives that class.
   */
  private final Provider<AchievementPresenter> presenterProvider;

  public AchievementFragment_MembersInjector(
      Provider<AchievementPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AchievementFragment> create(
      Provider<AchievementPresenter> presenterProvider) {
    return new AchievementFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AchievementFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AchievementFragment instance,
      AchievementPresenter presenter) {
    instance.presenter = presenter;
  }
}
