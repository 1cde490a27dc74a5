/*
 * Exception type carrying only a message string.
 */
package com.beldelix.meditationtimer.ui.history

class RecordExistException(message: String) : Throwable(message)
