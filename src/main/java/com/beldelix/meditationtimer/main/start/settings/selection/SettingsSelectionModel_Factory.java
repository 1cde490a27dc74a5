/*
 * Builds a SettingsSelectionModel from a Google Fit service, a Firebase auth service and a work
 * controller used for syncing meditations. The factory holds one Provider per dependency. get
 * resolves all three and hands them to newInstance, which calls the model's constructor in that
 * fixed argument order. newInstance can also be called directly when the dependencies are already
 * in hand.
 */
package com.beldelix.meditationtimer.main.start.settings.selection;

import com.beldelix.meditationtimer.utils.firebase.auth.FirebaseAuthService;
import com.beldelix.meditationtimer.utils.signin.google.service.GoogleFitService;
import com.beldelix.meditationtimer.utils.work.controller.WorkController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsSelectionModel_Factory implements Factory<SettingsSelectionModel> {
  private final Provider<GoogleFitService> googleFitServiceProvider;

  private final Provider<FirebaseAuthService> firebaseAuthServiceProvider;

  /**
   * Typed only as WorkController, so which controller arrives depends entirely on the binding that
   * supplies this provider.
   */
  private final Provider<WorkController> syncMeditationsWorkControllerProvider;

  public SettingsSelectionModel_Factory(Provider<GoogleFitService> googleFitServiceProvider,
      Provider<FirebaseAuthService> firebaseAuthServiceProvider,
      Provider<WorkController> syncMeditationsWorkControllerProvider) {
    this.googleFitServiceProvider = googleFitServiceProvider;
    this.firebaseAuthServiceProvider = firebaseAuthServiceProvider;
    this.syncMeditationsWorkControllerProvider = syncMeditationsWorkControllerProvider;
  }

  @Override
  public SettingsSelectionModel get() {
    // The providers are asked on every call, in argument order, and newInstance uses new, so each
    // get yields a separate model.
    return newInstance(googleFitServiceProvider.get(), firebaseAuthServiceProvider.get(), syncMeditationsWorkControllerProvider.get());
  }

  public static SettingsSelectionModel_Factory create(
      Provider<GoogleFitService> googleFitServiceProvider,
      Provider<FirebaseAuthService> firebaseAuthServiceProvider,
      Provider<WorkController> syncMeditationsWorkControllerProvider) {
    return new SettingsSelectionModel_Factory(googleFitServiceProvider, firebaseAuthServiceProvider, syncMeditationsWorkControllerProvider);
  }

  public static SettingsSelectionModel newInstance(GoogleFitService googleFitService,
      FirebaseAuthService firebaseAuthService, WorkController syncMeditationsWorkController) {
    return new SettingsSelectionModel(googleFitService, firebaseAuthService, syncMeditationsWorkController);
  }
}
