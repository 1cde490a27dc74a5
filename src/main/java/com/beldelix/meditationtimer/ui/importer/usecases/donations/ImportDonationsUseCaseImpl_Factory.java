/*
 * Supplies ImportDonationsUseCaseImpl objects by combining a BillingRepository with a
 * JsonFileImporter, both drawn from Dagger providers. The constructor and static create only store
 * the two providers, and nothing is resolved until get runs. Each get call asks both providers for
 * a value and hands them to newInstance, which calls the use case constructor in the same argument
 * order.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.donations;

import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportDonationsUseCaseImpl_Factory implements Factory<ImportDonationsUseCaseImpl> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<JsonFileImporter> jsonFileImporterProvider;

  public ImportDonationsUseCaseImpl_Factory(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.jsonFileImporterProvider = jsonFileImporterProvider;
  }

  @Override
  public ImportDonationsUseCaseImpl get() {
    // The billing provider is asked first and the importer provider second, matching the parameter
    // order of the use case constructor.
    return newInstance(billingRepositoryProvider.get(), jsonFileImporterProvider.get());
  }

  public static ImportDonationsUseCaseImpl_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<JsonFileImporter> jsonFileImporterProvider) {
    return new ImportDonationsUseCaseImpl_Factory(billingRepositoryProvider, jsonFileImporterProvider);
  }

  public static ImportDonationsUseCaseImpl newInstance(BillingRepository billingRepository,
      JsonFileImporter jsonFileImporter) {
    return new ImportDonationsUseCaseImpl(billingRepository, jsonFileImporter);
  }
}
