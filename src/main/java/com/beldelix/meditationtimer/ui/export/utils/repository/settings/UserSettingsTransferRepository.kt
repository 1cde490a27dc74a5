/*
 * Contract that exposes the user settings as one property, read and written whole.
 */
package com.beldelix.meditationtimer.ui.export.utils.repository.settings

import com.beldelix.meditationtimer.ui.importer.utils.data.UserSettings

interface UserSettingsTransferRepository {
    var userSettings: UserSettings
}
