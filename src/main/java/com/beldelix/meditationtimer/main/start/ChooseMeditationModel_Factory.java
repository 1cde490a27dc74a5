/*
 * Builds ChooseMeditationModel instances for Dagger from one dependency, a
 * DailyGoalStatusRepository. get asks the held provider for a repository and passes it to
 * newInstance, which calls the model's constructor, so every get returns a new model. create only
 * wraps a provider in a factory. Callers that already hold a repository can call newInstance
 * directly and skip providers altogether.
 */
package com.beldelix.meditationtimer.main.start;

import com.beldelix.meditationtimer.utils.goal.status.repository.DailyGoalStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseMeditationModel_Factory implements Factory<ChooseMeditationModel> {
  private final Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider;

  public ChooseMeditationModel_Factory(
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider) {
    this.dailyGoalStatusRepositoryProvider = dailyGoalStatusRepositoryProvider;
  }

  @Override
  public ChooseMeditationModel get() {
    // The repository is fetched at call time, not at construction, so the provider's own scoping
    // decides whether models share one repository.
    return newInstance(dailyGoalStatusRepositoryProvider.get());
  }

  public static ChooseMeditationModel_Factory create(
      Provider<DailyGoalStatusRepository> dailyGoalStatusRepositoryProvider) {
    return new ChooseMeditationModel_Factory(dailyGoalStatusRepositoryProvider);
  }

  public static ChooseMeditationModel newInstance(
      DailyGoalStatusRepository dailyGoalStatusRepository) {
    return new ChooseMeditationModel(dailyGoalStatusRepository);
  }
}
