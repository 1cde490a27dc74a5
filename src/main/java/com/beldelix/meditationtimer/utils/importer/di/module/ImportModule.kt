/*
 * Dagger module for importing user data. It binds the import screen's model and presenter, the
 * top-level import use case, the per-category import use cases (user settings, last meditation
 * settings, presets, bells, streaks, goal and donations), the check and removal factories, the
 * text provider and the settings transfer repository to their interfaces. Its companion provides
 * the objects that come from factories rather than from injectable constructors: the JSON file
 * importer, the data check and the two removal use cases. No binding or provider in this module
 * carries a scope annotation.
 */
package com.beldelix.meditationtimer.utils.importer.di.module

import android.content.ContentResolver

import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract
import com.beldelix.meditationtimer.main.start.csv.importer.ImportModel
import com.beldelix.meditationtimer.main.start.csv.importer.ImportPresenter
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepository
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepositoryImpl
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck
import com.beldelix.meditationtimer.ui.importer.utils.check.factory.DataCheckFactory
import com.beldelix.meditationtimer.ui.importer.utils.check.factory.DataCheckFactoryImpl
import com.beldelix.meditationtimer.ui.importer.utils.factory.JsonFileImporterFactory
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv.RemoveMeditationCsvFileUseCaseFactory
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv.RemoveMeditationCsvFileUseCaseFactoryImpl
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata.RemoveUserDataUseCaseFactory
import com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata.RemoveUserDataUseCaseFactoryImpl
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProvider
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl
import com.beldelix.meditationtimer.utils.json.JsonParser

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class ImportModule {

    /**
     * Consumers must inject the ImportContract interfaces to go through these bindings; asking for
     * the concrete classes bypasses them.
     */
    @Binds
    abstract fun bindImportModel(importModel: ImportModel): ImportContract.ImportModel

    @Binds
    abstract fun bindImportPresenter(
        importPresenter: ImportPresenter
    ): ImportContract.ImportPresenter

    /**
     * This factory binding is what the removeCsvFileUseCase provider below receives.
     */
    @Binds
    abstract fun bindRemoveMeditationCsvFileUseCaseFactoryImpl(
        removeMeditationCsvFileUseCaseFactoryImpl: RemoveMeditationCsvFileUseCaseFactoryImpl
    ): RemoveMeditationCsvFileUseCaseFactory

    /**
     * The removeExportedData provider below asks for RemoveUserDataUseCaseFactoryImpl itself, so
     * it does not go through this interface binding.
     */
    @Binds
    abstract fun bindRemoveExportedUseDataFactoryImpl(
        removeUserDataUseCaseFactoryImpl: RemoveUserDataUseCaseFactoryImpl
    ): RemoveUserDataUseCaseFactory

    @Binds
    abstract fun binImportUserDataUseCaseImpl(
        importUserDataUseCaseImpl: ImportUserDataUseCaseImpl
    ): ImportUserDataUseCase

    /**
     * Consumed by provideDataCheck below, which turns the factory into a DataCheck.
     */
    @Binds
    abstract fun bindDataCheckFactory(dataCheckFactoryImpl: DataCheckFactoryImpl): DataCheckFactory

    @Binds
    abstract fun bindImportTextProvider(
        importTextProviderImpl: ImportTextProviderImpl
    ): ImportTextProvider

    @Binds
    abstract fun bindImportUserSettingsUserCase(
        importUserSettingsUseCaseImpl: ImportUserSettingsUseCaseImpl
    ): ImportUserSettingsUseCase

    @Binds
    abstract fun bindImportLastMeditationSettingsUseCase(
        importLastMeditationSettingsUseCaseImpl: ImportLastMeditationSettingsUseCaseImpl
    ): ImportLastMeditationSettingsUseCase

    @Binds
    abstract fun bindImportPresetsUseCase(
        importPresetsUseCaseImpl: ImportPresetsUseCaseImpl
    ): ImportPresetsUseCase

    @Binds
    abstract fun bindImportBellsUseCase(
        importBellsUseCaseImpl: ImportBellsUseCaseImpl
    ): ImportBellsUseCase

    @Binds
    abstract fun bindImportStreakUseCase(
        importStreaksUseCaseImpl: ImportStreaksUseCaseImpl
    ): ImportStreaksUseCase

    @Binds
    abstract fun bindImportGoalUseCase(
        importGoalUseCaseImpl: ImportGoalUseCaseImpl
    ): ImportGoalUseCase

    @Binds
    abstract fun bindImportDonationsUseCase(
        importDonationsUseCaseImpl: ImportDonationsUseCaseImpl
    ): ImportDonationsUseCase

    /**
     * Dagger reports a duplicate binding if another module installed in the same component also
     * binds UserSettingsTransferRepository.
     */
    @Binds
    abstract fun bindUserSettingsTransferRepositoryImpl(
        userSettingsTransferRepositoryImpl: UserSettingsTransferRepositoryImpl
    ): UserSettingsTransferRepository

    /**
     * Binds methods must be abstract, so the concrete provider methods live in the companion
     * object, which Dagger calls without creating a module instance.
     */
    companion object {

        /**
         * Built by a static factory call with the injected ContentResolver and JsonParser. Because
         * it is unscoped, this runs on every injection.
         */
        @Provides
        fun provideJsonFileImporter(
            contentResolver: ContentResolver,
            jsonParser: JsonParser
        ): JsonFileImporter = JsonFileImporterFactory.create(contentResolver, jsonParser)

        /**
         * Every injection of DataCheck asks the factory again through createDataCheck.
         */
        @Provides
        fun provideDataCheck(dataCheckFactory: DataCheckFactory): DataCheck =
            dataCheckFactory.createDataCheck()

        /**
         * Dagger keys providers on the return type, so this counts as the RemoveCsvFileUseCase
         * provider even without a provide prefix.
         */
        @Provides
        fun removeCsvFileUseCase(
            removeMeditationCsvFileUseCaseFactory: RemoveMeditationCsvFileUseCaseFactory
        ): RemoveCsvFileUseCase =
            removeMeditationCsvFileUseCaseFactory.createMeditationCsvFileUseCase()

        /**
         * Returns whatever createRemoveUserDataUseCase builds as the RemoveExportedDataUseCase.
         * The parameter is the concrete Impl type, so Dagger resolves that class on its own.
         */
        @Provides
        fun removeExportedData(
            removeUserDataUseCaseFactoryImpl: RemoveUserDataUseCaseFactoryImpl
        ): RemoveExportedDataUseCase = removeUserDataUseCaseFactoryImpl.createRemoveUserDataUseCase()
    }
}
