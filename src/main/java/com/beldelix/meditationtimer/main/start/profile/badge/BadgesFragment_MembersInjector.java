/*
 * Fills the presenter field of an existing BadgesFragment. injectMembers fetches a presenter from
 * the stored provider and delegates to the static injectPresenter, which assigns it.
 */
package com.beldelix.meditationtimer.main.start.profile.badge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgesFragment_MembersInjector implements MembersInjector<BadgesFragment> {
  private final Provider<BadgesContract.Presenter> presenterProvider;

  public BadgesFragment_MembersInjector(Provider<BadgesContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BadgesFragment> create(
      Provider<BadgesContract.Presenter> presenterProvider) {
    return new BadgesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BadgesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BadgesFragment instance, BadgesContract.Presenter presenter) {
    // This is a plain field assignment, so BadgesFragment.presenter must stay accessible from this
    // package.
    instance.presenter = presenter;
  }
}
