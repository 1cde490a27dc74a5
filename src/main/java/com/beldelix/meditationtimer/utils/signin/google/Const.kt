/*
 * Google API status codes for the network error and the unknown sign-in error.
 */
package com.beldelix.meditationtimer.utils.signin.google

const val GOOGLE_API_NETWORK_ERROR_CODE = 7

const val GOOGLE_API_UNKNOWN_ERROR_STATUS_CODE = 12501
