/*
 * Assembles a SettingsSelectionPresenter from thirteen dependencies: the user settings repository,
 * the settings and meditation history models, the container's navigator, an API error message
 * source, a certificate fingerprint validator, import and CSV models, an RxJava scheduler, import
 * text and message sources, an import state listener and a permission helper. Each dependency
 * arrives as a Provider stored in its own field. get resolves all of them and passes the values to
 * newInstance, which forwards them by position to the presenter's constructor. create is the
 * static entry point that builds the factory from the same providers.
 */
package com.beldelix.meditationtimer.main.start.settings.selection;

import com.beldelix.meditationtimer.main.start.csv.CsvContract;
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract;
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract;
import com.beldelix.meditationtimer.main.utils.OnImportStateListener;
import com.beldelix.meditationtimer.ui.history.MeditationHistoryContract;
import com.beldelix.meditationtimer.ui.importer.utils.providers.UserDataImportMessageProvider;
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProvider;
import com.beldelix.meditationtimer.utils.provider.error.api.ApiErrorMessageProvider;
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepository;
import com.beldelix.meditationtimer.utils.validator.CertificateFingerprintValidator;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SettingsSelectionPresenter_Factory implements Factory<SettingsSelectionPresenter> {
  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<SettingsSelectionContract.Model> settingsModelProvider;

  private final Provider<MeditationHistoryContract.Model> meditationHistoryModelProvider;

  private final Provider<SettingsContainerContract.Navigator> settingsNavigatorProvider;

  /**
   * Despite the name ending in Provider, this field is a Provider of ApiErrorMessageProvider; get
   * calls get on it once to obtain the message provider itself.
   */
  private final Provider<ApiErrorMessageProvider> googleApiErrorMessageProvider;

  private final Provider<CertificateFingerprintValidator> certificateFingerprintValidatorProvider;

  private final Provider<ImportContract.ImportModel> importModelProvider;

  private final Provider<CsvContract.Model> csvModelProvider;

  /**
   * A bare Scheduler with no distinguishing type, so which scheduler this is depends entirely on
   * the binding that supplies this provider.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Like the API error field, this is a Provider wrapping an ImportTextProvider, and the same
   * holds for userDataImportMessageProvider below.
   */
  private final Provider<ImportTextProvider> importTextProvider;

  /**
   * The import state listener is handed to the presenter as is; this factory never calls it.
   */
  private final Provider<OnImportStateListener> onImportStateListenerProvider;

  private final Provider<UserDataImportMessageProvider> userDataImportMessageProvider;

  private final Provider<SettingsSelectionContract.Permission> permissionProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get runs.
   */
  public SettingsSelectionPresenter_Factory(
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<SettingsSelectionContract.Model> settingsModelProvider,
      Provider<MeditationHistoryContract.Model> meditationHistoryModelProvider,
      Provider<SettingsContainerContract.Navigator> settingsNavigatorProvider,
      Provider<ApiErrorMessageProvider> googleApiErrorMessageProvider,
      Provider<CertificateFingerprintValidator> certificateFingerprintValidatorProvider,
      Provider<ImportContract.ImportModel> importModelProvider,
      Provider<CsvContract.Model> csvModelProvider, Provider<Scheduler> schedulerProvider,
      Provider<ImportTextProvider> importTextProvider,
      Provider<OnImportStateListener> onImportStateListenerProvider,
      Provider<UserDataImportMessageProvider> userDataImportMessageProvider,
      Provider<SettingsSelectionContract.Permission> permissionProvider) {
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.meditationHistoryModelProvider = meditationHistoryModelProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.googleApiErrorMessageProvider = googleApiErrorMessageProvider;
    this.certificateFingerprintValidatorProvider = certificateFingerprintValidatorProvider;
    this.importModelProvider = importModelProvider;
    this.csvModelProvider = csvModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.importTextProvider = importTextProvider;
    this.onImportStateListenerProvider = onImportStateListenerProvider;
    this.userDataImportMessageProvider = userDataImportMessageProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public SettingsSelectionPresenter get() {
    // Every provider is resolved on each call, in the same order as the presenter constructor's
    // parameters, so each get builds a new presenter with freshly requested dependencies; whether
    // those dependencies are new or shared depends on their own bindings. If a parameter is added
    // to the presenter, the field, this constructor, create, newInstance and this call must all
    // change together, keeping the positions aligned.
    return newInstance(userSettingsRepositoryProvider.get(), settingsModelProvider.get(), meditationHistoryModelProvider.get(), settingsNavigatorProvider.get(), googleApiErrorMessageProvider.get(), certificateFingerprintValidatorProvider.get(), importModelProvider.get(), csvModelProvider.get(), schedulerProvider.get(), importTextProvider.get(), onImportStateListenerProvider.get(), userDataImportMessageProvider.get(), permissionProvider.get());
  }

  public static SettingsSelectionPresenter_Factory create(
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<SettingsSelectionContract.Model> settingsModelProvider,
      Provider<MeditationHistoryContract.Model> meditationHistoryModelProvider,
      Provider<SettingsContainerContract.Navigator> settingsNavigatorProvider,
      Provider<ApiErrorMessageProvider> googleApiErrorMessageProvider,
      Provider<CertificateFingerprintValidator> certificateFingerprintValidatorProvider,
      Provider<ImportContract.ImportModel> importModelProvider,
      Provider<CsvContract.Model> csvModelProvider, Provider<Scheduler> schedulerProvider,
      Provider<ImportTextProvider> importTextProvider,
      Provider<OnImportStateListener> onImportStateListenerProvider,
      Provider<UserDataImportMessageProvider> userDataImportMessageProvider,
      Provider<SettingsSelectionContract.Permission> permissionProvider) {
    // Keeps the same parameter order as the constructor, so callers can pass the providers
    // straight through.
    return new SettingsSelectionPresenter_Factory(userSettingsRepositoryProvider, settingsModelProvider, meditationHistoryModelProvider, settingsNavigatorProvider, googleApiErrorMessageProvider, certificateFingerprintValidatorProvider, importModelProvider, csvModelProvider, schedulerProvider, importTextProvider, onImportStateListenerProvider, userDataImportMessageProvider, permissionProvider);
  }

  public static SettingsSelectionPresenter newInstance(
      UserSettingsRepository userSettingsRepository, SettingsSelectionContract.Model settingsModel,
      MeditationHistoryContract.Model meditationHistoryModel,
      SettingsContainerContract.Navigator settingsNavigator,
      ApiErrorMessageProvider googleApiErrorMessageProvider,
      CertificateFingerprintValidator certificateFingerprintValidator,
      ImportContract.ImportModel importModel, CsvContract.Model csvModel, Scheduler scheduler,
      ImportTextProvider importTextProvider, OnImportStateListener onImportStateListener,
      UserDataImportMessageProvider userDataImportMessageProvider,
      SettingsSelectionContract.Permission permission) {
    // Usable on its own to build the presenter from ready-made dependencies without any providers;
    // it adds no null checks of its own.
    return new SettingsSelectionPresenter(userSettingsRepository, settingsModel, meditationHistoryModel, settingsNavigator, googleApiErrorMessageProvider, certificateFingerprintValidator, importModel, csvModel, scheduler, importTextProvider, onImportStateListener, userDataImportMessageProvider, permission);
  }
}
