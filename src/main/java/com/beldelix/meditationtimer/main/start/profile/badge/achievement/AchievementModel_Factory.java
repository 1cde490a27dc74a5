/*
 * Builds AchievementModel instances for Dagger. get() resolves an AchievementContract.Provider, a
 * BadgeMapper and a Scheduler from the stored providers and passes them to newInstance, which
 * calls the model constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement;

import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AchievementModel_Factory implements Factory<AchievementModel> {
  /**
   * Holds a javax.inject.Provider that yields AchievementContract.Provider, a separate contract
   * type. The nested name is written qualified so it does not clash with the imported Provider.
   */
  private final Provider<AchievementContract.Provider> providerProvider;

  private final Provider<BadgeMapper> mapperProvider;

  private final Provider<Scheduler> schedulerProvider;

  public AchievementModel_Factory(Provider<AchievementContract.Provider> providerProvider,
      Provider<BadgeMapper> mapperProvider, Provider<Scheduler> schedulerProvider) {
    this.providerProvider = providerProvider;
    this.mapperProvider = mapperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AchievementModel get() {
    return newInstance(providerProvider.get(), mapperProvider.get(), schedulerProvider.get());
  }

  public static AchievementModel_Factory create(
      Provider<AchievementContract.Provider> providerProvider, Provider<BadgeMapper> mapperProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AchievementModel_Factory(providerProvider, mapperProvider, schedulerProvider);
  }

  public static AchievementModel newInstance(AchievementContract.Provider provider,
      BadgeMapper mapper, Scheduler scheduler) {
    return new AchievementModel(provider, mapper, scheduler);
  }
}
