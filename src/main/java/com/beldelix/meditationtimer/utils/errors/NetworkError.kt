/*
 * Unchecked exception for network failures, passing its text as the standard message.
 */
package com.beldelix.meditationtimer.utils.errors

class NetworkError(message: String) : RuntimeException(message)
