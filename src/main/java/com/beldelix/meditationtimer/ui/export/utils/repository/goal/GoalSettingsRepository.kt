/*
 * Exposes goal settings as a single readable and writable property.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.goal

import com.beldelix.meditationtimer.ui.importer.utils.data.GoalSettings

interface GoalSettingsRepository {

    var goalsSettings: GoalSettings
}
