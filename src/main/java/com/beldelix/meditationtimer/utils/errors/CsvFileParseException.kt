/*
 * Unchecked exception for CSV parse failures, holding its text in errorMessage.
 */
package com.beldelix.meditationtimer.utils.errors

class CsvFileParseException(val errorMessage: String) : RuntimeException()
