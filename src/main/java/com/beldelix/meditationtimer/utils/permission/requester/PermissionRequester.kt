/*
 * A single operation for starting a permission request, which helpers delegate to.
 */
package com.beldelix.meditationtimer.utils.permission.requester

interface PermissionRequester {
    fun requestPermissions()
}
