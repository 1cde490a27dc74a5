/*
 * Assembles UserSettingsTransferRepositoryImpl from three dependencies: user SharedPreferences, a
 * Context and a DisturbModeHelper. The constructor and create() only store the providers, and
 * get() resolves all three and passes them through newInstance to the repository constructor.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsTransferRepositoryImpl_Factory implements Factory<UserSettingsTransferRepositoryImpl> {
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DisturbModeHelper> disturbModeHelperProvider;

  public UserSettingsTransferRepositoryImpl_Factory(
      Provider<SharedPreferences> userSharedPreferencesProvider, Provider<Context> contextProvider,
      Provider<DisturbModeHelper> disturbModeHelperProvider) {
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    this.contextProvider = contextProvider;
    this.disturbModeHelperProvider = disturbModeHelperProvider;
  }

  @Override
  public UserSettingsTransferRepositoryImpl get() {
    // Providers are queried in the constructor's parameter order; the first argument must stay the
    // user preferences, the second the Context and the third the helper, because newInstance
    // passes them on positionally.
    return newInstance(userSharedPreferencesProvider.get(), contextProvider.get(), disturbModeHelperProvider.get());
  }

  public static UserSettingsTransferRepositoryImpl_Factory create(
      Provider<SharedPreferences> userSharedPreferencesProvider, Provider<Context> contextProvider,
      Provider<DisturbModeHelper> disturbModeHelperProvider) {
    return new UserSettingsTransferRepositoryImpl_Factory(userSharedPreferencesProvider, contextProvider, disturbModeHelperProvider);
  }

  /**
   * Each call builds a new repository from the given objects without touching any provider.
   */
  public static UserSettingsTransferRepositoryImpl newInstance(
      SharedPreferences userSharedPreferences, Context context,
      DisturbModeHelper disturbModeHelper) {
    return new UserSettingsTransferRepositoryImpl(userSharedPreferences, context, disturbModeHelper);
  }
}
