/*
 * Supplies the text for a successful and for a failed import.
 */
package com.beldelix.meditationtimer.ui.importer.utils.providers

interface ImportMessageProvider {

    fun provideSuccessMessage(): String

    fun provideFailedMessage(): String
}
