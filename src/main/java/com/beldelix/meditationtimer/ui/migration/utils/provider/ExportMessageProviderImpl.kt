/*
 * Implements the export messages by reading one string resource per message through the held
 * Context, so each call returns text in the device's current locale.
 */
package com.beldelix.meditationtimer.ui.migration.utils.provider

import android.content.Context
import com.beldelix.meditationtimer.R

class ExportMessageProviderImpl(private val context: Context) : ExportMessageProvider {

	override fun provideExportSuccessMessage(): String {
		return context.getString(R.string.migration_export_label_success)
	}

	override fun provideExportFailedMessage(): String {
		return context.getString(R.string.migration_export_label_failed)
	}

	override fun provideExportNoPermissionMessage(): String {
		return context.getString(R.string.migration_export_label_permission_denied)
	}
}
