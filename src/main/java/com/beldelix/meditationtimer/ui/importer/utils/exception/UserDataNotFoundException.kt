/*
 * An Exception whose message is always the fixed constant below; it takes no arguments and no
 * cause.
 */
package com.beldelix.meditationtimer.ui.importer.utils.exception

class UserDataNotFoundException : Exception(USER_NOT_FOUND_MESSAGE) {
    companion object {
        private const val USER_NOT_FOUND_MESSAGE = "User data not found"
    }
}
