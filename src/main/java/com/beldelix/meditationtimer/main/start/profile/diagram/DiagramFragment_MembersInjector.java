/*
 * Fills DiagramFragment's presenter field: injectMembers asks presenterProvider for a
 * DiagramContract.Presenter and passes it to the static injectPresenter, which writes it straight
 * into the field.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagramFragment_MembersInjector implements MembersInjector<DiagramFragment> {
  private final Provider<DiagramContract.Presenter> presenterProvider;

  public DiagramFragment_MembersInjector(Provider<DiagramContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiagramFragment> create(
      Provider<DiagramContract.Presenter> presenterProvider) {
    return new DiagramFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DiagramFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DiagramFragment instance,
      DiagramContract.Presenter presenter) {
    // This is a plain field write with no null check, so any presenter already set is overwritten.
    instance.presenter = presenter;
  }
}
