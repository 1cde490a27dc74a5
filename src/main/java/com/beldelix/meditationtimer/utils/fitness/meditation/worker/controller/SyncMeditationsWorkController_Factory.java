/*
 * Builds SyncMeditationsWorkController objects for Dagger from a WorkManager and a
 * WorkRequestFactory. The factory stores a Provider for each, and get() resolves both and passes
 * them to newInstance, which calls the controller constructor. create() wraps the two providers in
 * a new factory, and newInstance accepts ready-made dependencies directly.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.worker.controller;

import androidx.work.WorkManager;

import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.WorkRequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncMeditationsWorkController_Factory implements Factory<SyncMeditationsWorkController> {
  private final Provider<WorkManager> workManagerProvider;

  /**
   * Typed to the WorkRequestFactory abstraction, so whichever implementation the graph binds
   * reaches the controller.
   */
  private final Provider<WorkRequestFactory> syncMeditationWorkRequestFactoryProvider;

  public SyncMeditationsWorkController_Factory(
      Provider<WorkManager> workManagerProvider,
      Provider<WorkRequestFactory> syncMeditationWorkRequestFactoryProvider) {
    this.workManagerProvider = workManagerProvider;
    this.syncMeditationWorkRequestFactoryProvider = syncMeditationWorkRequestFactoryProvider;
  }

  @Override
  public SyncMeditationsWorkController get() {
    // The WorkManager is resolved first, then the request factory, and a new controller is built
    // on every call.
    return newInstance(workManagerProvider.get(), syncMeditationWorkRequestFactoryProvider.get());
  }

  public static SyncMeditationsWorkController_Factory create(
      Provider<WorkManager> workManagerProvider,
      Provider<WorkRequestFactory> syncMeditationWorkRequestFactoryProvider) {
    return new SyncMeditationsWorkController_Factory(workManagerProvider, syncMeditationWorkRequestFactoryProvider);
  }

  /**
   * The argument order here must match the controller constructor, WorkManager first.
   */
  public static SyncMeditationsWorkController newInstance(WorkManager workManager,
      WorkRequestFactory syncMeditationWorkRequestFactory) {
    return new SyncMeditationsWorkController(workManager, syncMeditationWorkRequestFactory);
  }
}
