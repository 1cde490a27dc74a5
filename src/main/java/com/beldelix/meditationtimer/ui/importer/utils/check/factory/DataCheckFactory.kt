/*
 * Declares creation of the DataCheck suited to the running device.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check.factory

import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck

interface DataCheckFactory {

    fun createDataCheck(): DataCheck
}
