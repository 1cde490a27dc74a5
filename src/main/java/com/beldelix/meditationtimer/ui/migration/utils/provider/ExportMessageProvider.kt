/*
 * Supplies the texts shown after an export succeeds, fails or lacks permission.
 */
package com.beldelix.meditationtimer.ui.migration.utils.provider

interface ExportMessageProvider {

	fun provideExportSuccessMessage(): String
	fun provideExportFailedMessage(): String
	fun provideExportNoPermissionMessage(): String
}
