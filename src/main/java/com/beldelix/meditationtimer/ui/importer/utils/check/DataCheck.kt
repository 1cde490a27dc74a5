/*
 * Declares a yes-or-no check for whether user data is present.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check

interface DataCheck {

    fun checkIfDataExists(): Boolean
}
