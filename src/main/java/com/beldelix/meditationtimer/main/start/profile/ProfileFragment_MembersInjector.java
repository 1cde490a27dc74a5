/*
 * Fills ProfileFragment's presenter from a Provider of ProfileContract.Presenter, either through
 * injectMembers or through the static injectPresenter.
 */
package com.beldelix.meditationtimer.main.start.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Asks the provider on every call, so whether two injections share one presenter depends on
    // how that binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so that a caller holding a presenter can set it without going through a Provider.
   */
  public static void injectPresenter(ProfileFragment instance,
      ProfileContract.Presenter presenter) {
    // A direct field write, so presenter must stay non-private and visible from this package.
    instance.presenter = presenter;
  }
}
