package com.beldelix.meditationtimer.utils.permission.requester

/**
 * Pairs a permission check with the request that can grant it.
 */
interface PermissionRequestHelper {

    /**
     * Check if required permission exists
     */
    fun isPermissionGranted(): Boolean

    /**
     * Request the permissions
     */
    fun requestPermissions()
}
