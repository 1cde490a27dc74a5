/*
 * Fills the presenter field of a CsvListFragment after the fragment exists. injectMembers takes a
 * CsvContract.Presenter from the held provider and hands it to the static injectPresenter, which
 * writes the field directly.
 */
package com.beldelix.meditationtimer.main.start.csv;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CsvListFragment_MembersInjector implements MembersInjector<CsvListFragment> {
  private final Provider<CsvContract.Presenter> presenterProvider;

  public CsvListFragment_MembersInjector(Provider<CsvContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CsvListFragment> create(
      Provider<CsvContract.Presenter> presenterProvider) {
    return new CsvListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CsvListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CsvListFragment instance, CsvContract.Presenter presenter) {
    // The field is assigned from outside its class, so it must stay non-private and visible to
    // this package.
    instance.presenter = presenter;
  }
}
