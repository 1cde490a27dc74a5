/*
 * Fills HistoryContainerFragment's presenter field with a
 * MeditationHistoryContainerContract.Presenter. injectMembers takes a presenter from
 * presenterProvider on each call and hands it to the static injectPresenter, which can also be
 * called directly with a presenter already in hand.
 */
package com.beldelix.meditationtimer.main.start.profile.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryContainerFragment_MembersInjector implements MembersInjector<HistoryContainerFragment> {
  private final Provider<MeditationHistoryContainerContract.Presenter> presenterProvider;

  public HistoryContainerFragment_MembersInjector(
      Provider<MeditationHistoryContainerContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryContainerFragment> create(
      Provider<MeditationHistoryContainerContract.Presenter> presenterProvider) {
    return new HistoryContainerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryContainerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HistoryContainerFragment instance,
      MeditationHistoryContainerContract.Presenter presenter) {
    // This is a plain field write with no null check, so a null from the provider leaves the field
    // null.
    instance.presenter = presenter;
  }
}
