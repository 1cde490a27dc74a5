/*
 * Identifies a calendar day by its year and its day-of-year number.
 */
package com.beldelix.meditationtimer.utils.badge.data.entity

data class SimpleDate(val year: Int, val dayOfTheYear: Int)
