/*
 * Reports the save permission as granted exactly when the context says no write permission is
 * needed. It passes requests straight to the injected requester without checking first.
 */
package com.beldelix.meditationtimer.utils.permission.requester

import android.content.Context
import com.beldelix.meditationtimer.utils.extensions.needsWritePermission

/**
 * Helper for checking and requesting the permission needed to save data
 */
class SaveDataPermissionRequestHelper(
    private val context: Context,
    private val permissionRequester: PermissionRequester,
) : PermissionRequestHelper {

    override fun isPermissionGranted(): Boolean {
        return !context.needsWritePermission()
    }

    override fun requestPermissions() {
        permissionRequester.requestPermissions()
    }
}
