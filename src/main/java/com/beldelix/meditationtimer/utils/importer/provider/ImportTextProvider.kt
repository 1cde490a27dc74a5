/*
 * Declares the localized messages that a meditation history import shows for each failure kind and
 * for success.
 */
package com.beldelix.meditationtimer.utils.importer.provider

interface ImportTextProvider {
    fun provideInvalidNumberError(): String
    fun provideInvalidValueError(): String
    fun provideInvalidFileStructureError(): String
    fun provideUnexpectedError(): String
    fun provideImportSucceed(): String
}
