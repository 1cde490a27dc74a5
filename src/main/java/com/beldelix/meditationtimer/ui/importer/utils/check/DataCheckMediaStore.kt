/*
 * Delegates the data check to MediaStoreHelper, asking whether it has data under the
 * meditation_timer_user_data name.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import javax.inject.Inject

class DataCheckMediaStore @Inject constructor(
    private val mediaStoreHelper: MediaStoreHelper
) : DataCheck {

    override fun checkIfDataExists(): Boolean {
        return mediaStoreHelper.hasData("meditation_timer_user_data")
    }
}
