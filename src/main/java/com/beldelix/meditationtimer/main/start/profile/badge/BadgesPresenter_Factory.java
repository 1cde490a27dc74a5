/*
 * Builds BadgesPresenter instances for Dagger. get() resolves the badges model and a scheduler
 * from the stored providers and passes both to newInstance, which calls the presenter constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.badge;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BadgesPresenter_Factory implements Factory<BadgesPresenter> {
  /**
   * This is typed as the concrete BadgesModel rather than a contract interface, so the presenter
   * is tied to that class and the binding must provide BadgesModel itself.
   */
  private final Provider<BadgesModel> badgesModelProvider;

  private final Provider<Scheduler> schedulerProvider;

  public BadgesPresenter_Factory(Provider<BadgesModel> badgesModelProvider,
      Provider<Scheduler> schedulerProvider) {
    this.badgesModelProvider = badgesModelProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BadgesPresenter get() {
    return newInstance(badgesModelProvider.get(), schedulerProvider.get());
  }

  public static BadgesPresenter_Factory create(Provider<BadgesModel> badgesModelProvider,
      Provider<Scheduler> schedulerProvider) {
    return new BadgesPresenter_Factory(badgesModelProvider, schedulerProvider);
  }

  public static BadgesPresenter newInstance(BadgesModel badgesModel, Scheduler scheduler) {
    return new BadgesPresenter(badgesModel, scheduler);
  }
}
