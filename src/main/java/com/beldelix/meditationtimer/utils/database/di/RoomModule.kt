/*
 * Supplies one shared Room database, built from the application context so it does not hold an
 * activity. Room applies the registered migrations in sequence, one version step each, so a
 * database at version 4 is upgraded through 4_5, 5_6 and so on up to 9_10.
 */
package com.beldelix.meditationtimer.utils.database.di

import android.content.Context
import androidx.room.Room
import com.beldelix.meditationtimer.utils.database.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object RoomModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "meditation_database.db"
        )
            .addMigrations(
                AppDatabase.MIGRATION_2_3,
                AppDatabase.MIGRATION_3_4,
                AppDatabase.MIGRATION_4_5,
                AppDatabase.MIGRATION_5_6,
                AppDatabase.MIGRATION_6_7,
                AppDatabase.MIGRATION_7_8,
                AppDatabase.MIGRATION_8_9,
                AppDatabase.MIGRATION_9_10
            )
            .build()
    }
}
