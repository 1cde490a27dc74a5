/*
 * Unchecked exception for Google Fit failures, holding its text in errorMessage.
 */
package com.beldelix.meditationtimer.utils.errors

class GoogleFitException(val errorMessage: String) : RuntimeException()
